/* Stand-in for the Minecraft 1.12.2 client: the settings the code reads, and every key binding. */
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class GameSettings {
    public boolean field_74319_N;
    public final KeyBinding field_74321_H = new KeyBinding("key.playerlist", 15, "key.categories.multiplayer");
    public final KeyBinding field_151445_Q = new KeyBinding("key.inventory", 18, "key.categories.inventory");
    public final List<KeyBinding> keyBindings = new ArrayList<>();

    public GameSettings() {
        keyBindings.add(field_74321_H);
        keyBindings.add(field_151445_Q);
    }
}

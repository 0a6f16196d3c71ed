/* Stand-in for Forge 14.23: adds a mod's key binding to the game's. */
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

public final class ClientRegistry {
    private ClientRegistry() {}

    public static void registerKeyBinding(KeyBinding kb) { Minecraft.func_71410_x().field_71474_y.keyBindings.add(kb); }
}

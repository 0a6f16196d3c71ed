/* Stand-in for the Minecraft 1.12.2 client: plays a sound into the frame's sounds. */
package net.minecraft.client.audio;

import net.minecraft.client.Minecraft;

public class SoundHandler {
    private final Minecraft mc;

    public SoundHandler(Minecraft mc) { this.mc = mc; }

    public void func_147682_a(PositionedSoundRecord sound) { mc.sounds.add(sound.sound); }
}

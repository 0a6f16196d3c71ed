/* Stand-in for the Minecraft 1.12.2 client: a sound to play. */
package net.minecraft.client.audio;

import net.minecraft.util.SoundEvent;

public class PositionedSoundRecord {
    public final SoundEvent sound;

    private PositionedSoundRecord(SoundEvent sound) { this.sound = sound; }

    public static PositionedSoundRecord func_184371_a(SoundEvent sound, float pitch) { return new PositionedSoundRecord(sound); }
}

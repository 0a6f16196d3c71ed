/* Stand-in for the Minecraft 1.12.2 client: the local player; the sounds it plays go to the frame's sounds. */
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {
    public EntityPlayerSP(World world, GameProfile profile) { super(world, profile); }

    @Override public void func_184185_a(SoundEvent sound, float volume, float pitch) {
        Minecraft.func_71410_x().sounds.add(sound);
    }
}

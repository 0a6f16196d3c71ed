/* Stand-in for Minecraft 1.12.2: a player on the server; it may run commands up to its server's operator level. */
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer implements ICommandSender {
    public final MinecraftServer server;

    public EntityPlayerMP(MinecraftServer server, WorldServer world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    @Override public boolean func_70003_b(int level, String command) {
        return server.func_184103_al().func_152596_g(func_146103_bH());
    }

    @Override public String func_70005_c_() { return super.func_70005_c_(); }
}

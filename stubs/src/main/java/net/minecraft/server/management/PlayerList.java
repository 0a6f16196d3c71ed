/* Stand-in for Minecraft 1.12.2: the players online and the operators; logging out posts PlayerLoggedOutEvent. */
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<EntityPlayerMP> players = new ArrayList<>();
    public final Set<GameProfile> ops = new LinkedHashSet<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<EntityPlayerMP> func_181057_v() { return players; }

    public boolean func_152596_g(GameProfile profile) { return ops.contains(profile); }

    public void login(EntityPlayerMP p) {
        players.add(p);
        p.field_70170_p.func_72838_d(p);
    }

    public void logout(EntityPlayerMP p) {
        players.remove(p);
        p.field_70170_p.entities.remove(p);
        // Posted after removal here; Minecraft posts it first, with the player still listed, and
        // saves the player's data.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
    }
}

/* Stand-in for the Minecraft 1.12.2 client: the connection, with its player table and the player it plays on the server. */
package net.minecraft.client.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

public class NetHandlerPlayClient {
    public final List<NetworkPlayerInfo> players = new ArrayList<>();
    public EntityPlayerMP serverPlayer;

    public NetworkPlayerInfo func_175102_a(UUID id) {
        for (NetworkPlayerInfo i : players) if (i.profile.getId().equals(id)) return i;
        return null;
    }

    public NetworkPlayerInfo func_175104_a(String name) {
        for (NetworkPlayerInfo i : players) if (i.profile.getName().equals(name)) return i;
        return null;
    }
}

/* Stand-in for Forge 14.23: network events: a raw packet arriving on either side, and the client's disconnection. */
package net.minecraftforge.fml.common.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;

/**
 * Forge's versions also carry net handler, connection and side; these keep only the packet and
 * server-side player.
 */
public class FMLNetworkEvent extends Event {
    public static class ClientDisconnectionFromServerEvent extends FMLNetworkEvent {}

    public static class CustomPacketEvent extends FMLNetworkEvent {
        private final FMLProxyPacket packet;

        public CustomPacketEvent(FMLProxyPacket packet) { this.packet = packet; }

        public FMLProxyPacket getPacket() { return packet; }
    }

    public static class ClientCustomPacketEvent extends CustomPacketEvent {
        public ClientCustomPacketEvent(FMLProxyPacket packet) { super(packet); }
    }

    public static class ServerCustomPacketEvent extends CustomPacketEvent {
        public final EntityPlayerMP player;

        public ServerCustomPacketEvent(FMLProxyPacket packet, EntityPlayerMP player) {
            super(packet);
            this.player = player;
        }
    }
}

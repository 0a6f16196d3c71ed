/*
 * Stand-in for Forge 14.23: a channel of raw packets. What the client sends reaches the server end
 * as a ServerCustomPacketEvent from the local player; what the server sends reaches the client as
 * a ClientCustomPacketEvent.
 */
package net.minecraftforge.fml.common.network;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;

public class FMLEventChannel {
    private final EventBus bus = new EventBus();

    public FMLEventChannel(String name) {}

    public void register(Object handler) { bus.register(handler); }

    public void sendToServer(FMLProxyPacket packet) {
        bus.post(new FMLNetworkEvent.ServerCustomPacketEvent(packet, Minecraft.func_71410_x().func_147114_u().serverPlayer));
    }

    public void sendTo(FMLProxyPacket packet, EntityPlayerMP player) {
        bus.post(new FMLNetworkEvent.ClientCustomPacketEvent(packet));
    }
}

/*
 * Stand-in for Forge 14.23: a channel of messages. sendTo writes the message with toBytes, reads a
 * new instance with fromBytes and hands it to the handler registered for the client side.
 */
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final Map<Class<?>, IMessageHandler<IMessage, ?>> clientHandlers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> message, int discriminator, Side side) {
        // Only client handlers kept, discriminator ignored; Forge keeps both sides.
        if (side != Side.CLIENT) return;
        try {
            clientHandlers.put(message, (IMessageHandler<IMessage, ?>) handler.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ignores player and calls the handler at once, unlike Forge's network send.
     */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        IMessageHandler<IMessage, ?> h = clientHandlers.get(message.getClass());
        if (h == null) return;
        try {
            ByteBuf buf = Unpooled.buffer();
            message.toBytes(buf);
            IMessage copy = message.getClass().getDeclaredConstructor().newInstance();
            copy.fromBytes(buf);
            h.onMessage(copy, new MessageContext(Side.CLIENT));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}

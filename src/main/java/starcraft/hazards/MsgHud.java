/*
 * The once-a-second HUD update from the server to one player: hazard phases and seconds, exposure,
 * suit protection and oxygen state. The fields are written and read in one fixed order; on the
 * client the Handler copies them into HudState and stamps lastUpdate.
 */
package starcraft.hazards;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MsgHud implements IMessage {
    public byte meteorPhase, stormPhase, oxyState, protection;
    public int meteorSecs, stormSecs, oxySecs;
    public boolean exposed, inHazardDim;

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(meteorPhase);
        buf.writeByte(stormPhase);
        buf.writeByte(oxyState);
        buf.writeByte(protection);
        buf.writeInt(meteorSecs);
        buf.writeInt(stormSecs);
        buf.writeInt(oxySecs);
        buf.writeBoolean(exposed);
        buf.writeBoolean(inHazardDim);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        meteorPhase = buf.readByte();
        stormPhase = buf.readByte();
        oxyState = buf.readByte();
        protection = buf.readByte();
        meteorSecs = buf.readInt();
        stormSecs = buf.readInt();
        oxySecs = buf.readInt();
        exposed = buf.readBoolean();
        inHazardDim = buf.readBoolean();
    }

    public static class Handler implements IMessageHandler<MsgHud, IMessage> {
        @Override
        public IMessage onMessage(MsgHud m, MessageContext ctx) {
            HudState.meteorPhase = m.meteorPhase;
            HudState.stormPhase = m.stormPhase;
            HudState.oxyState = m.oxyState;
            HudState.protection = m.protection;
            HudState.meteorSecs = m.meteorSecs;
            HudState.stormSecs = m.stormSecs;
            HudState.oxySecs = m.oxySecs;
            HudState.exposed = m.exposed;
            HudState.inHazardDim = m.inHazardDim;
            HudState.lastUpdate = System.currentTimeMillis();
            return null;
        }
    }
}

/*
 * Client-only mod behind the admin panel. It opens the sc_admin channel, sends the panel's requests
 * and actions to the server as one JSON object a packet, and keeps what the server answers (state,
 * bans, mobs, journal, the last action's result) in static fields that GuiAdminPanel draws from.
 * Its key binding opens the panel for an operator; before the first state it asks for one and opens
 * the panel when that state says op.
 */
package starcraft.admin.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.network.FMLEventChannel;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;

import org.lwjgl.input.Keyboard;

@Mod(modid = ScAdminMod.MODID, name = "WarPlanets Admin Panel", version = ScAdminMod.VERSION,
        acceptedMinecraftVersions = "[1.12.2]", clientSideOnly = true)
public class ScAdminMod {
    public static final String MODID = "starcraftadmin";
    public static final String VERSION = "1.0.0";
    public static final String CHANNEL = "sc_admin";

    public static volatile JsonObject state;
    public static volatile JsonObject bans;
    public static volatile JsonArray mobs;
    public static volatile List<String> log = new ArrayList<String>();
    public static volatile boolean isOp;
    public static volatile String resMsg = "";
    public static volatile boolean resOk;
    public static volatile long resTime;

    private static FMLEventChannel channel;
    private static KeyBinding key;
    /** Set by a key press made before the server said the player is an operator. */
    private static volatile boolean openOnState;

    @Mod.EventHandler
    public void init(FMLInitializationEvent e) {
        channel = NetworkRegistry.INSTANCE.newEventDrivenChannel(CHANNEL);
        channel.register(this);
        key = new KeyBinding("Панель администратора", Keyboard.KEY_F7, "WarPlanets");
        ClientRegistry.registerKeyBinding(key);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onKey(InputEvent.KeyInputEvent e) {
        if (!key.func_151468_f()) return;
        if (isOp) {
            Minecraft.func_71410_x().func_147108_a(new GuiAdminPanel());
        } else {
            openOnState = true;
            request();
        }
    }

    @SubscribeEvent
    public void onPacket(FMLNetworkEvent.ClientCustomPacketEvent e) {
        JsonObject o = new JsonParser().parse(e.getPacket().payload().toString(StandardCharsets.UTF_8)).getAsJsonObject();
        String t = o.has("t") ? o.get("t").getAsString() : "";
        switch (t) {
            case "state":
                state = o;
                isOp = o.has("op") && o.get("op").getAsBoolean();
                if (openOnState) {
                    openOnState = false;
                    if (isOp) Minecraft.func_71410_x().func_152344_a(() -> Minecraft.func_71410_x().func_147108_a(new GuiAdminPanel()));
                }
                break;
            case "bans":
                bans = o;
                break;
            case "log":
                List<String> lines = new ArrayList<String>();
                for (JsonElement l : arr(o, "lines")) lines.add(l.getAsString());
                log = lines;
                break;
            case "mobs":
                mobs = arr(o, "list");
                break;
            case "res":
                resOk = o.has("ok") && o.get("ok").getAsBoolean();
                resMsg = o.has("msg") ? o.get("msg").getAsString() : "";
                resTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    /** Asks the server for a fresh state, ban list and journal. */
    public static void request() {
        JsonObject o = new JsonObject();
        o.addProperty("t", "req");
        send(o);
    }

    /** Sends an action with its key/value pairs in order: act("kick", "p", nick, "r", reason). */
    public static void act(String action, String... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("t", "act");
        o.addProperty("a", action);
        for (int q = 0; q + 1 < kv.length; q += 2) o.addProperty(kv[q], kv[q + 1]);
        send(o);
    }

    public static void send(JsonObject o) {
        if (channel == null) return;
        channel.sendToServer(new FMLProxyPacket(
                new PacketBuffer(Unpooled.copiedBuffer(o.toString(), StandardCharsets.UTF_8)), CHANNEL));
    }

    /** The array under k, or an empty one when o is null or holds no array there. */
    public static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }
}

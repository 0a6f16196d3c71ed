/*
 * Stand-in for the StarCraftAdmin Bukkit plugin, the server end of the admin panel's sc_admin
 * channel. "req" answers with the state of the server as it is, then the bans and the journal;
 * "mobs" with the mob list; "act" with a result, after a journal line naming the action, its target
 * and the admin. The moon action runs /scmoon as the acting player; ban and unban keep the ban list;
 * the other actions are only answered and journaled.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.PacketBuffer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLEventChannel;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;

import com.mojang.authlib.GameProfile;

public class AdminPlugin {
    private static final String[][] MOBS = {
            {"Зомби", "minecraft:zombie", "Враждебные", "false"}, {"Скелет", "minecraft:skeleton", "Враждебные", "false"},
            {"Крипер", "minecraft:creeper", "Враждебные", "false"}, {"Паук", "minecraft:spider", "Враждебные", "false"},
            {"Корова", "minecraft:cow", "Мирные", "false"}, {"Свинья", "minecraft:pig", "Мирные", "false"},
            {"Овца", "minecraft:sheep", "Мирные", "false"}, {"Иссушитель", "minecraft:wither", "Боссы", "true"},
            {"Эндер-дракон", "minecraft:ender_dragon", "Боссы", "true"}};

    private final MinecraftServer server;
    private final FMLEventChannel channel = NetworkRegistry.INSTANCE.newEventDrivenChannel("sc_admin");
    public final List<String> journal = new ArrayList<>();
    public final JsonArray bans = new JsonArray();

    public AdminPlugin(MinecraftServer server) {
        this.server = server;
        channel.register(this);
    }

    @SubscribeEvent
    public void onPacket(FMLNetworkEvent.ServerCustomPacketEvent e) {
        JsonObject in = new JsonParser().parse(e.getPacket().payload().toString(StandardCharsets.UTF_8)).getAsJsonObject();
        EntityPlayerMP p = e.player;
        // an action's own "t" (the spawn target) takes the place of the type, so "a" marks an action
        switch (in.has("a") ? "act" : in.get("t").getAsString()) {
            case "req":
                send(p, state(p));
                JsonObject b = obj("bans");
                b.add("list", bans);
                b.addProperty("total", bans.size());
                send(p, b);
                JsonObject log = obj("log");
                JsonArray lines = new JsonArray();
                for (String l : journal) lines.add(l);
                log.add("lines", lines);
                send(p, log);
                break;
            case "mobs":
                JsonObject m = obj("mobs");
                JsonArray list = new JsonArray();
                for (String[] mob : MOBS) {
                    JsonObject o = new JsonObject();
                    o.addProperty("n", mob[0]);
                    o.addProperty("id", mob[1]);
                    o.addProperty("g", mob[2]);
                    o.addProperty("b", Boolean.parseBoolean(mob[3]));
                    list.add(o);
                }
                m.add("list", list);
                send(p, m);
                break;
            case "act":
                send(p, act(p, in));
                break;
            default:
                break;
        }
    }

    private JsonObject act(EntityPlayerMP p, JsonObject in) {
        String a = in.get("a").getAsString();
        String target = "";
        for (String k : new String[]{"e", "p", "w", "v"})
            if (target.isEmpty() && in.has(k)) target = in.get(k).getAsString();
        if (a.equals("moon")) {
            server.func_71187_D().func_71556_a(p, "scmoon " + target.replace("_now", " now"));
        } else if (a.equals("ban")) {
            JsonObject ban = new JsonObject();
            ban.addProperty("n", target);
            ban.addProperty("r", in.has("r") ? in.get("r").getAsString() : "");
            ban.addProperty("exp", in.has("d") && !in.get("d").getAsString().isEmpty() ? in.get("d").getAsString() : "навсегда");
            ban.addProperty("by", p.func_70005_c_());
            bans.add(ban);
        } else if (a.equals("unban")) {
            for (int i = bans.size() - 1; i >= 0; i--)
                if (bans.get(i).getAsJsonObject().get("n").getAsString().equals(target)) bans.remove(i);
        }
        journal.add(new SimpleDateFormat("HH:mm:ss").format(new Date()) + "  " + p.func_70005_c_() + ": " + a
                + (target.isEmpty() ? "" : " " + target));
        JsonObject res = obj("res");
        res.addProperty("ok", true);
        res.addProperty("msg", "Выполнено: " + a + (target.isEmpty() ? "" : " " + target));
        return res;
    }

    private JsonObject state(EntityPlayerMP me) {
        JsonObject st = obj("state");
        st.addProperty("op", isOp(me));
        JsonObject srv = new JsonObject();
        long up = System.currentTimeMillis() - server.startMillis;
        srv.addProperty("tps", up < 1000 ? 20.0 : Math.min(20.0, Math.round(server.tickCount * 10000.0 / up) / 10.0));
        srv.addProperty("online", server.func_184103_al().func_181057_v().size());
        srv.addProperty("maxp", server.maxPlayers);
        Runtime rt = Runtime.getRuntime();
        srv.addProperty("memUsed", (rt.totalMemory() - rt.freeMemory()) >> 20);
        srv.addProperty("memMax", rt.maxMemory() >> 20);
        srv.addProperty("voice", false);
        srv.addProperty("restartIn", -1);
        srv.addProperty("wl", server.whitelist);
        srv.add("wlist", strings(server.whitelisted));
        List<String> ops = new ArrayList<>();
        for (GameProfile g : server.func_184103_al().ops) ops.add(g.getName());
        srv.add("ops", strings(ops));
        srv.addProperty("uptime", up / 1000);
        srv.addProperty("motd", server.motd);
        srv.addProperty("vd", server.viewDistance);
        srv.addProperty("diff", server.difficulty);
        srv.addProperty("pvp", server.pvp);
        boolean moonMod = server.func_71187_D().commands.containsKey("scmoon");
        srv.addProperty("moonMod", moonMod);
        List<String> moon = new ArrayList<>();
        if (moonMod) server.func_71187_D().func_71556_a(new ICommandSender() {
            @Override public void func_145747_a(ITextComponent text) { moon.add(text.func_150260_c()); }

            @Override public boolean func_70003_b(int level, String command) { return true; }

            @Override public String func_70005_c_() { return "StarCraftAdmin"; }
        }, "scmoon status");
        srv.add("moon", strings(moon));
        st.add("srv", srv);
        JsonArray players = new JsonArray();
        for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) {
            JsonObject o = new JsonObject();
            o.addProperty("n", p.func_70005_c_());
            o.addProperty("u", p.func_110124_au().toString());
            o.addProperty("op", isOp(p));
            o.addProperty("wn", worldName(p.field_70170_p.field_73011_w.getDimension()));
            o.addProperty("pos", (int) Math.floor(p.field_70165_t) + ", " + (int) Math.floor(p.field_70163_u) + ", " + (int) Math.floor(p.field_70161_v));
            o.addProperty("gm", p.gameMode);
            o.addProperty("hp", (int) Math.ceil(p.health));
            o.addProperty("mhp", (int) p.maxHealth);
            o.addProperty("food", p.food);
            o.addProperty("lvl", p.level);
            o.addProperty("ip", "127.0.0.1");
            o.addProperty("mute", 0);
            o.addProperty("frz", false);
            o.addProperty("warns", 0);
            players.add(o);
        }
        st.add("players", players);
        JsonArray worlds = new JsonArray();
        for (Map.Entry<Integer, WorldServer> e : server.worlds.entrySet()) {
            WorldServer w = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("n", worldName(e.getKey()));
            o.addProperty("wn", w.field_73011_w.name);
            o.addProperty("ch", w.chunkCount());
            int pl = 0;
            for (Entity en : w.entities) if (en instanceof EntityPlayerMP) pl++;
            o.addProperty("pl", pl);
            o.addProperty("time", w.time % 24000);
            o.addProperty("storm", w.raining);
            o.addProperty("thunder", w.thundering);
            o.addProperty("ent", w.entities.size());
            JsonObject rules = new JsonObject();
            for (Map.Entry<String, String> r : w.gameRules.entrySet()) rules.addProperty(r.getKey(), r.getValue());
            o.add("rules", rules);
            worlds.add(o);
        }
        st.add("worlds", worlds);
        return st;
    }

    private boolean isOp(EntityPlayerMP p) { return server.func_184103_al().func_152596_g(p.func_146103_bH()); }

    private static String worldName(int dim) { return dim == 0 ? "world" : "DIM" + dim; }

    private static JsonObject obj(String t) {
        JsonObject o = new JsonObject();
        o.addProperty("t", t);
        return o;
    }

    private static JsonArray strings(List<String> l) {
        JsonArray a = new JsonArray();
        for (String s : l) a.add(s);
        return a;
    }

    private void send(EntityPlayerMP p, JsonObject o) {
        channel.sendTo(new FMLProxyPacket(new PacketBuffer(Unpooled.copiedBuffer(o.toString(), StandardCharsets.UTF_8)), "sc_admin"), p);
    }
}

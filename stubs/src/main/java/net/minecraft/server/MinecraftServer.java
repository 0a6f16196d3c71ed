/*
 * Stand-in for Minecraft 1.12.2: the server keeps its worlds by dimension, its players and its
 * commands; each tick posts ServerTickEvent START, updates the worlds, then posts END. As a command
 * sender it is the console, which may run everything and keeps the lines it is told.
 */
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer implements ICommandSender {
    public final Map<Integer, WorldServer> worlds = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final CommandHandler commands = new CommandHandler(this);
    public final List<String> console = new ArrayList<>();
    public final long startMillis = System.currentTimeMillis();
    public long tickCount;
    public String motd = "A Minecraft Server";
    public int maxPlayers = 20, viewDistance = 10, difficulty = 2;
    public boolean pvp = true, whitelist;
    public final List<String> whitelisted = new ArrayList<>();

    public PlayerList func_184103_al() { return playerList; }

    public CommandHandler func_71187_D() { return commands; }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (WorldServer w : worlds.values()) w.tick();
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    @Override public void func_145747_a(ITextComponent text) { console.add(text.func_150260_c()); }

    @Override public boolean func_70003_b(int level, String command) { return true; }

    @Override public String func_70005_c_() { return "Server"; }
}

/*
 * Stand-in for Bukkit on a hybrid Forge + Bukkit server: its worlds by name and its plugin manager.
 * start() enables GriefPrevention and WorldGuard with no claim or region; the plugins are made once
 * and kept, as a server keeps them while it runs.
 */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.PluginManager;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import me.ryanhamshire.GriefPrevention.GriefPrevention;

public final class Bukkit {
    private Bukkit() {}

    private static final Map<String, World> worlds = new HashMap<>();
    private static PluginManager plugins;
    public static GriefPrevention griefPrevention;
    public static WorldGuardPlugin worldGuard;

    public static World getWorld(String name) { return worlds.get(name); }

    public static PluginManager getPluginManager() { return plugins; }

    /** Starts Bukkit with a world for each of these dimensions and both plugins enabled, empty. */
    public static void start(Iterable<Integer> dimensions) {
        worlds.clear();
        for (int d : dimensions) {
            String n = d == 0 ? "world" : "DIM" + d;
            worlds.put(n, new World(n));
        }
        if (plugins == null) {
            plugins = new PluginManager();
            plugins.add(griefPrevention = new GriefPrevention());
            plugins.add(worldGuard = new WorldGuardPlugin());
        }
        griefPrevention.enabled = worldGuard.enabled = true;
        griefPrevention.dataStore.claims.clear();
        worldGuard.getRegionContainer().regions.clear();
    }
}

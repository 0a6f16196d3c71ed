/* Stand-in for the WorldGuard plugin: its regions are in the region container. */
package com.sk89q.worldguard.bukkit;

import org.bukkit.plugin.Plugin;

public class WorldGuardPlugin implements Plugin {
    private final RegionContainer container = new RegionContainer();
    public boolean enabled;

    @Override public String getName() { return "WorldGuard"; }

    @Override public boolean isEnabled() { return enabled; }

    public RegionContainer getRegionContainer() { return container; }
}

/* Stand-in for the GriefPrevention plugin: its claims are in dataStore. */
package me.ryanhamshire.GriefPrevention;

import org.bukkit.plugin.Plugin;

public class GriefPrevention implements Plugin {
    public final DataStore dataStore = new DataStore();
    public boolean enabled;

    @Override public String getName() { return "GriefPrevention"; }

    @Override public boolean isEnabled() { return enabled; }
}

/* Stand-in for Bukkit: the plugins by name. */
package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public Plugin getPlugin(String name) { return plugins.get(name); }

    public void add(Plugin p) { plugins.put(p.getName(), p); }
}

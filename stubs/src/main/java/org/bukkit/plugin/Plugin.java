/* Stand-in for Bukkit: a plugin, enabled or not. */
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    boolean isEnabled();
}

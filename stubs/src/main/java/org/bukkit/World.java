/* Stand-in for Bukkit: a world by name ("world" for dimension 0, "DIM" + id for the others). */
package org.bukkit;

public class World {
    private final String name;

    public World(String name) { this.name = name; }

    public String getName() { return name; }
}

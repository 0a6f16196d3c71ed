/* Stand-in for WorldGuard: the regions, each a box in one world as {x1, y1, z1, x2, y2, z2}, ends included. */
package com.sk89q.worldguard.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;

public class RegionContainer {
    public final List<Object[]> regions = new ArrayList<>(); // {World, int[6]}

    public void addRegion(World world, int x1, int y1, int z1, int x2, int y2, int z2) {
        regions.add(new Object[]{world, new int[]{Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2),
                Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2)}});
    }

    public RegionQuery createQuery() { return new RegionQuery(this); }
}

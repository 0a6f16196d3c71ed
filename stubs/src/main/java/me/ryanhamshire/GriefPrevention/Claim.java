/* Stand-in for GriefPrevention: a claim, a rectangle of x and z (both ends included) in one world, all heights. */
package me.ryanhamshire.GriefPrevention;

import org.bukkit.Location;
import org.bukkit.World;

public class Claim {
    private final World world;
    private final int x1, z1, x2, z2;

    public Claim(World world, int x1, int z1, int x2, int z2) {
        this.world = world;
        this.x1 = Math.min(x1, x2);
        this.z1 = Math.min(z1, z2);
        this.x2 = Math.max(x1, x2);
        this.z2 = Math.max(z1, z2);
    }

    boolean contains(Location l) {
        return l.getWorld() == world && Math.floor(l.getX()) >= x1 && Math.floor(l.getX()) <= x2
                && Math.floor(l.getZ()) >= z1 && Math.floor(l.getZ()) <= z2;
    }
}

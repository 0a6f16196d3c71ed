/* Stand-in for WorldGuard: a query for the regions that hold a location. */
package com.sk89q.worldguard.bukkit;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.ApplicableRegionSet;

public class RegionQuery {
    private final RegionContainer container;

    RegionQuery(RegionContainer container) { this.container = container; }

    /**
     * Returns just a count of boxes; WorldGuard's set holds the regions themselves.
     */
    public ApplicableRegionSet getApplicableRegions(Location l) {
        int n = 0;
        double[] p = {Math.floor(l.getX()), Math.floor(l.getY()), Math.floor(l.getZ())};
        for (Object[] r : container.regions) {
            int[] b = (int[]) r[1];
            if (r[0] == l.getWorld() && p[0] >= b[0] && p[1] >= b[1] && p[2] >= b[2] && p[0] <= b[3] && p[1] <= b[4] && p[2] <= b[5]) n++;
        }
        return new ApplicableRegionSet(n);
    }
}

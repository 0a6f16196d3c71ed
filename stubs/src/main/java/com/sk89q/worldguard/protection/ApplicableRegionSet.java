/* Stand-in for WorldGuard: the regions found at a location, here their count. */
package com.sk89q.worldguard.protection;

public class ApplicableRegionSet {
    private final int size;

    public ApplicableRegionSet(int size) { this.size = size; }

    public int size() { return size; }
}

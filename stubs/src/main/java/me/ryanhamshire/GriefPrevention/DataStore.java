/* Stand-in for GriefPrevention: the claims; getClaimAt gives the claim holding a location, or null. */
package me.ryanhamshire.GriefPrevention;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class DataStore {
    public final List<Claim> claims = new ArrayList<>();

    public Claim getClaimAt(Location location, boolean ignoreHeight, Claim cached) {
        for (Claim c : claims) if (c.contains(location)) return c;
        return null;
    }
}

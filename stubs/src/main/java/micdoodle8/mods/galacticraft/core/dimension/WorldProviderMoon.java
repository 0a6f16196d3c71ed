/* Stand-in for Galacticraft: the Moon, dimension -28, with no breathable atmosphere. */
package micdoodle8.mods.galacticraft.core.dimension;

import micdoodle8.mods.galacticraft.api.world.IGalacticraftWorldProvider;
import net.minecraft.world.WorldProvider;

public class WorldProviderMoon extends WorldProvider implements IGalacticraftWorldProvider {
    public WorldProviderMoon() { super(-28, "Moon"); }

    @Override public boolean hasBreathableAtmosphere() { return false; }
}

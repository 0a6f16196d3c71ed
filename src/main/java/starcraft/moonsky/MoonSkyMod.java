/*
 * Registers a Forge mod that accepts any remote version, loads after its listed dependencies, and
 * holds shared constants.
 */
package starcraft.moonsky;

import net.minecraftforge.fml.common.Mod;

@Mod(modid = MoonSkyMod.MODID,
      name = "WarPlanets Moon Sky",
      version = MoonSkyMod.VERSION,
      acceptableRemoteVersions = "*",
      dependencies = "after:galacticraftcore;after:mixinbooter")
public class MoonSkyMod {
    public static final String MODID   = "starcraftmoonsky";
    public static final String VERSION = "1.2.1";

    /** Length of one moon day in ticks (matches vanilla
     *  day length of 24000). */
    public static final long MOON_DAY_LENGTH = 24000L;
}

/* Stand-in for Galacticraft: a world provider of Galacticraft's, which says whether its air is breathable. */
package micdoodle8.mods.galacticraft.api.world;

public interface IGalacticraftWorldProvider {
    boolean hasBreathableAtmosphere();
}

/* Stand-in for Galacticraft: where air is breathable, and how often the worn tanks give a unit of air. */
package micdoodle8.mods.galacticraft.core.util;

import micdoodle8.mods.galacticraft.api.world.IGalacticraftWorldProvider;
import micdoodle8.mods.galacticraft.core.GalacticraftCore;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public final class OxygenUtil {
    private OxygenUtil() {}

    public static boolean isAABBInBreathableAirBlock(EntityLivingBase e) {
        Object provider = e.field_70170_p.field_73011_w;
        return !(provider instanceof IGalacticraftWorldProvider) || ((IGalacticraftWorldProvider) provider).hasBreathableAtmosphere();
    }

    /** Ticks between two units of air: 20 with a tank worn, 0 with none. */
    public static int getDrainSpacing(ItemStack tank1, ItemStack tank2) {
        return isTank(tank1) || isTank(tank2) ? 20 : 0;
    }

    private static boolean isTank(ItemStack s) { return !s.func_190926_b() && s.func_77973_b() == GalacticraftCore.OXYGEN_TANK; }
}

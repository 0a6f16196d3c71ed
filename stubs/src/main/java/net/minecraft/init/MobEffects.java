/* Stand-in for Minecraft 1.12.2: the potion effects the code gives. */
package net.minecraft.init;

import net.minecraft.potion.Potion;

public final class MobEffects {
    private MobEffects() {}

    public static final Potion field_76421_d = new Potion("slowness");
    public static final Potion field_76438_s = new Potion("hunger");
    public static final Potion field_76437_t = new Potion("weakness");
}

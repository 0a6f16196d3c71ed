/* Stand-in for Minecraft 1.12.2: a potion effect on a living entity. */
package net.minecraft.potion;

public class PotionEffect {
    private final Potion potion;
    private final int amplifier;

    public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean particles) {
        this.potion = potion;
        this.amplifier = amplifier;
    }

    public Potion func_188419_a() { return potion; }

    public int func_76458_c() { return amplifier; }
}

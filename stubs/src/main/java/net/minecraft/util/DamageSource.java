/* Stand-in for Minecraft 1.12.2: a kind of damage, named by its type. */
package net.minecraft.util;

public class DamageSource {
    private final String type;

    public DamageSource(String type) { this.type = type; }

    /** Damage that armor does not lessen; the stand-in has no armor values, so nothing changes. */
    public DamageSource func_76348_h() { return this; }

    public String func_76355_l() { return type; }
}

/* Stand-in for Minecraft 1.12.2: a kind of damage, named by its type. */
package net.minecraft.util;

public class DamageSource {
    private final String type;
    private boolean bypassesArmor;

    public DamageSource(String type) { this.type = type; }

    public DamageSource func_76348_h() {
        bypassesArmor = true;
        return this;
    }

    public boolean func_76363_c() { return bypassesArmor; }

    public String func_76355_l() { return type; }
}

/*
 * Stand-in for Minecraft 1.12.2: a living entity with health and potion effects. Damage first goes
 * through Forge's LivingHurtEvent, whose handlers may change or cancel the amount.
 */
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class EntityLivingBase extends Entity {
    public float health = 20f, maxHealth = 20f;
    public final Map<Potion, PotionEffect> effects = new LinkedHashMap<>();

    public EntityLivingBase(World world) { super(world); }

    public float func_110143_aJ() { return health; }

    @Override public boolean func_70089_S() { return super.func_70089_S() && health > 0; }

    @Override public boolean func_70097_a(DamageSource source, float amount) {
        if (!func_70089_S()) return false;
        LivingHurtEvent e = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(e) || e.getAmount() <= 0) return false;
        health = Math.max(0f, health - e.getAmount());
        return true;
    }

    public void func_70690_d(PotionEffect effect) { effects.put(effect.func_188419_a(), effect); }
}

/* Stand-in for Minecraft 1.12.2: something in a world with a position, an id and a life; updated each world tick. */
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public class Entity {
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70159_w, field_70181_x, field_70179_y;
    public World field_70170_p;
    public boolean field_70128_L;
    public Entity ridingEntity;
    private UUID uuid = UUID.randomUUID();

    public Entity(World world) { field_70170_p = world; }

    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public UUID func_110124_au() { return uuid; }

    protected void setUniqueId(UUID id) { uuid = id; }

    /**
     * Fixed here; the game returns 0.85 of the entity's height.
     */
    public float func_70047_e() { return 0.5f; }

    public boolean func_70089_S() { return !field_70128_L; }

    public boolean func_184218_aH() { return ridingEntity != null; }

    public boolean func_70097_a(DamageSource source, float amount) { return false; }

    /**
     * Silent here; the game plays it in the world.
     */
    public void func_184185_a(SoundEvent sound, float volume, float pitch) {}

    public void func_70106_y() { field_70128_L = true; }

    public void func_70071_h_() {}
}

/*
 * Stand-in for Minecraft 1.12.2: an explosion lists the non-air blocks within its size and the living
 * entities within twice that, posts ExplosionEvent.Detonate, then breaks only the blocks and hurts
 * only the entities still listed.
 */
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ExplosionEvent;

public class Explosion {
    private final World world;
    private final Entity field_77283_e;
    private final Vec3d position;
    private final float size;
    private final List<BlockPos> affectedBlocks = new ArrayList<>();

    public Explosion(World world, Entity exploder, double x, double y, double z, float size) {
        this.world = world;
        this.field_77283_e = exploder;
        this.position = new Vec3d(x, y, z);
        this.size = size;
    }

    public Vec3d getPosition() { return position; }

    public List<BlockPos> getAffectedBlockPositions() { return affectedBlocks; }

    void explode() {
        int r = (int) Math.ceil(size);
        BlockPos c = new BlockPos(position);
        // Takes every non-air block in range; Minecraft casts rays that resistant blocks stop.
        for (BlockPos p : BlockPos.func_177980_a(c.func_177982_a(-r, -r, -r), c.func_177982_a(r, r, r)))
            if (dist(p.func_177958_n() + 0.5, p.func_177956_o() + 0.5, p.func_177952_p() + 0.5) <= size
                    && world.func_180495_p(p).func_177230_c() != Block.AIR) affectedBlocks.add(p.func_185334_h());
        List<Entity> hit = new ArrayList<>();
        for (Entity e : world.entities)
            if (e instanceof EntityLivingBase && e != field_77283_e && dist(e.field_70165_t, e.field_70163_u, e.field_70161_v) <= size * 2) hit.add(e);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(world, this, hit));
        for (BlockPos p : affectedBlocks) world.func_175698_g(p);
        for (Entity e : hit) {
            double d = dist(e.field_70165_t, e.field_70163_u, e.field_70161_v) / (size * 2);
            // Linear here; Minecraft also weighs the entity's exposure and knocks it back.
            e.func_70097_a(new DamageSource("explosion"), (float) ((1 - d) * 4 * size + 1));
        }
    }

    private double dist(double x, double y, double z) {
        double dx = x - position.field_72450_a, dy = y - position.field_72448_b, dz = z - position.field_72449_c;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}

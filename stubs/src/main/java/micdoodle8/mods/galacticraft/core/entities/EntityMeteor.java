/*
 * Stand-in for Galacticraft: a falling meteor. Each tick it moves by its motion and falls faster;
 * where its path reaches a block it explodes through the world (strength size / 3 + 2), leaves a
 * fallen meteor block where it struck, and dies.
 */
package micdoodle8.mods.galacticraft.core.entities;

import micdoodle8.mods.galacticraft.core.GalacticraftCore;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityMeteor extends Entity {
    public final int size;

    public EntityMeteor(World world, double x, double y, double z, double mx, double my, double mz, int size) {
        super(world);
        func_70107_b(x, y, z);
        field_70159_w = mx;
        field_70181_x = my;
        field_70179_y = mz;
        this.size = size;
    }

    @Override public void func_70071_h_() {
        field_70181_x -= 0.04;
        int steps = (int) Math.ceil(Math.sqrt(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y) * 2);
        for (int i = 0; i < steps; i++) {
            double x = field_70165_t + field_70159_w / steps, y = field_70163_u + field_70181_x / steps, z = field_70161_v + field_70179_y / steps;
            if (y < 0 || field_70170_p.func_180495_p(new BlockPos(x, y, z)).func_177230_c() != Block.AIR) {
                field_70170_p.newExplosion(this, field_70165_t, field_70163_u, field_70161_v, size / 3f + 2);
                field_70170_p.func_175656_a(new BlockPos(this), GalacticraftCore.FALLEN_METEOR.func_176223_P());
                func_70106_y();
                return;
            }
            func_70107_b(x, y, z);
        }
    }
}

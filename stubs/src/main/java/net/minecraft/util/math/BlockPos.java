/* Stand-in for Minecraft 1.12.2: a block position; getAllInBox walks a box with one mutable position. */
package net.minecraft.util.math;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.minecraft.entity.Entity;

public class BlockPos {
    protected int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos(double x, double y, double z) {
        this(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
    }

    public BlockPos(Entity e) { this(e.field_70165_t, e.field_70163_u, e.field_70161_v); }

    public BlockPos(Vec3d v) { this(v.field_72450_a, v.field_72448_b, v.field_72449_c); }

    public int func_177958_n() { return x; }

    public int func_177956_o() { return y; }

    public int func_177952_p() { return z; }

    public BlockPos func_177982_a(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    /**
     * Always a new copy here; Minecraft's returns the position itself when it is not mutable.
     */
    public BlockPos func_185334_h() { return new BlockPos(x, y, z); }

    public static Iterable<BlockPos> func_177980_a(BlockPos from, BlockPos to) {
        int x0 = Math.min(from.x, to.x), y0 = Math.min(from.y, to.y), z0 = Math.min(from.z, to.z);
        int x1 = Math.max(from.x, to.x), y1 = Math.max(from.y, to.y), z1 = Math.max(from.z, to.z);
        return () -> new Iterator<BlockPos>() {
            private final BlockPos cur = new BlockPos(x0 - 1, y0, z0);

            @Override public boolean hasNext() { return cur.x < x1 || cur.y < y1 || cur.z < z1; }

            @Override public BlockPos next() {
                if (!hasNext()) throw new NoSuchElementException();
                if (cur.x < x1) cur.x++;
                else if (cur.y < y1) { cur.x = x0; cur.y++; }
                else { cur.x = x0; cur.y = y0; cur.z++; }
                // The same object each step; Minecraft's getAllInBox gives a new position each
                // time.
                return cur;
            }
        };
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof BlockPos)) return false;
        BlockPos p = (BlockPos) o;
        return p.x == x && p.y == y && p.z == z;
    }

    @Override public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}

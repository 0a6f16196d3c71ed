/*
 * Stand-in for Minecraft 1.12.2: a world keeps its blocks (air where none is set, every chunk loaded)
 * and its entities. The sky is hidden only by an opaque block above; rain stops on the highest solid
 * block, glass included. Each tick updates every entity and drops the dead ones. Time, weather and
 * game rules are kept as the server's admin tools read them.
 */
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;

public class World {
    public final WorldProvider field_73011_w;
    public final boolean field_72995_K;
    public final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    public long time;
    public boolean raining, thundering;
    public final Map<String, String> gameRules = new HashMap<>();

    public World(WorldProvider provider, boolean remote) {
        field_73011_w = provider;
        field_72995_K = remote;
        for (String r : new String[]{"doDaylightCycle", "doWeatherCycle", "mobGriefing", "doMobSpawning", "doFireTick",
                "naturalRegeneration", "showDeathMessages", "announceAdvancements"}) gameRules.put(r, "true");
        gameRules.put("keepInventory", "false");
    }

    /** How many 16x16 columns hold blocks. */
    public int chunkCount() {
        Set<Long> chunks = new HashSet<>();
        for (BlockPos p : blocks.keySet()) chunks.add(((long) (p.func_177958_n() >> 4) << 32) ^ (p.func_177952_p() >> 4));
        return chunks.size();
    }

    public IBlockState func_180495_p(BlockPos p) {
        return blocks.getOrDefault(p, Block.AIR.func_176223_P());
    }

    public boolean func_175656_a(BlockPos p, IBlockState st) {
        if (st.func_177230_c() == Block.AIR) blocks.remove(p.func_185334_h());
        else blocks.put(p.func_185334_h(), st);
        return true;
    }

    public boolean func_175698_g(BlockPos p) { return func_175656_a(p, Block.AIR.func_176223_P()); }

    public boolean func_175667_e(BlockPos p) { return true; }

    /** The first free place above the highest block of the column. */
    public BlockPos func_175645_m(BlockPos p) { return top(p, false); }

    public BlockPos func_175725_q(BlockPos p) { return top(p, true); }

    private BlockPos top(BlockPos p, boolean solidOnly) {
        for (int y = 255; y >= 0; y--) {
            Block b = func_180495_p(new BlockPos(p.func_177958_n(), y, p.func_177952_p())).func_177230_c();
            if (b != Block.AIR && (!solidOnly || b.solid)) return new BlockPos(p.func_177958_n(), y + 1, p.func_177952_p());
        }
        return new BlockPos(p.func_177958_n(), 0, p.func_177952_p());
    }

    public boolean func_175678_i(BlockPos p) {
        for (int y = p.func_177956_o(); y <= 255; y++)
            if (func_180495_p(new BlockPos(p.func_177958_n(), y, p.func_177952_p())).func_177230_c().opaque) return false;
        return true;
    }

    public boolean func_72838_d(Entity e) {
        e.field_70170_p = this;
        entities.add(e);
        return true;
    }

    public Explosion newExplosion(Entity exploder, double x, double y, double z, float size) {
        Explosion ex = new Explosion(this, exploder, x, y, z, size);
        ex.explode();
        return ex;
    }

    public void tick() {
        time++;
        for (Entity e : new ArrayList<>(entities)) if (!e.field_70128_L) e.func_70071_h_();
        entities.removeIf(e -> e.field_70128_L);
    }
}

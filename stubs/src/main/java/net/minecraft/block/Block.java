/*
 * Stand-in for Minecraft 1.12.2: a block kind with its registry name, numeric id and states (one per
 * metadata 0..15). opaque blocks hide the sky; solid ones (glass too) stop rain and movement. The
 * registry answers air for an unknown name.
 */
package net.minecraft.block;

import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;

public class Block {
    public static final Block AIR = new Block(false, false);
    public static final RegistryNamespaced<ResourceLocation, Block> field_149771_c = new RegistryNamespaced<>(AIR);
    private static int nextId;
    public static final Block STONE = register("stone", new Block(true, true));
    public static final Block GLASS = register("glass", new Block(false, true));

    static {
        field_149771_c.func_177775_a(0, new ResourceLocation("air"), AIR);
    }

    public final boolean opaque, solid;
    private final IBlockState[] states = new IBlockState[16];
    private ResourceLocation name;

    public Block(boolean opaque, boolean solid) {
        this.opaque = opaque;
        this.solid = solid;
        for (int m = 0; m < 16; m++) {
            final int meta = m;
            states[m] = new IBlockState() {
                @Override public Block func_177230_c() { return Block.this; }

                @Override public String toString() { return name + ":" + meta; }
            };
        }
    }

    /** Registers the block under minecraft: or ns:name with the next free id, and its item form. */
    public static Block register(String name, Block b) {
        b.name = new ResourceLocation(name);
        field_149771_c.func_177775_a(++nextId, b.name, b);
        Item.register(nextId, name, new ItemBlock(b));
        return b;
    }

    public ResourceLocation getRegistryName() { return name; }

    public IBlockState func_176203_a(int meta) { return states[meta]; }

    public IBlockState func_176223_P() { return states[0]; }

    public int func_176201_c(IBlockState st) {
        for (int m = 0; m < 16; m++) if (states[m] == st) return m;
        return 0;
    }

    public static Block func_149634_a(Item item) { return item instanceof ItemBlock ? ((ItemBlock) item).block : AIR; }

    public static int func_149682_b(Block b) { return b == AIR ? 0 : field_149771_c.func_148757_b(b); }
}

/* Stand-in for Minecraft 1.12.2: the item form of a block. */
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemBlock extends Item {
    public final Block block;

    public ItemBlock(Block block) {
        super(0);
        this.block = block;
    }
}

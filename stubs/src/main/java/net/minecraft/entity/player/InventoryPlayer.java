/* Stand-in for Minecraft 1.12.2: a player's inventory; here its four armor slots (0 boots .. 3 helmet). */
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryPlayer {
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.EMPTY);
}

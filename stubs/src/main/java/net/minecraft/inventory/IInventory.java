/* Stand-in for Minecraft 1.12.2: numbered item slots. */
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {
    ItemStack func_70301_a(int slot);

    int func_70302_i_();

    void func_70299_a(int slot, ItemStack stack);

    void func_70296_d();
}

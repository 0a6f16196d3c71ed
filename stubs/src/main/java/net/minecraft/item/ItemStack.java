/* Stand-in for Minecraft 1.12.2: a count of one item with its damage (the metadata); EMPTY holds nothing. */
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;
    private int damage;

    public ItemStack(Item item, int count) { this(item, count, 0); }

    public ItemStack(Item item, int count, int damage) {
        this.item = item;
        this.count = count;
        this.damage = damage;
    }

    public boolean func_190926_b() { return item == null || count <= 0; }

    public Item func_77973_b() { return item; }

    public int func_77960_j() { return damage; }

    public int func_77952_i() { return damage; }

    public int func_77958_k() { return item == null ? 0 : item.func_77612_l(); }

    /**
     * Keeps negative values; the game stores 0 instead.
     */
    public void func_77964_b(int d) { damage = d; }

    public boolean func_77984_f() { return func_77958_k() > 0; }

    /** The tooltip: the item's name, then what the ItemTooltipEvent handlers add. */
    public List<String> func_82840_a(EntityPlayer player) {
        List<String> lines = new ArrayList<>();
        // Starts with the registry path, such as apple, where the game shows the display name.
        lines.add(item.getRegistryName().func_110623_a());
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }
}

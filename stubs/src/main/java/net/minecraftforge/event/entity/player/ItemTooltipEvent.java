/* Stand-in for Forge 14.23: posted while an item's tooltip is built; handlers may add lines. */
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.eventhandler.Event;

public class ItemTooltipEvent extends Event {
    private final ItemStack stack;
    private final List<String> toolTip;

    public ItemTooltipEvent(ItemStack stack, EntityPlayer player, List<String> toolTip) {
        this.stack = stack;
        this.toolTip = toolTip;
    }

    public ItemStack getItemStack() { return stack; }

    public List<String> getToolTip() { return toolTip; }
}

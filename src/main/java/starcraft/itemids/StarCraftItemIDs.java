/*
 * Client-side mod that adds id lines to every item tooltip once initialization has registered the
 * instance on the Forge event bus. The handler puts a yellow id:damage line under the item name.
 * When the item's block has a different positive id, it adds a block line. It then adds a dark
 * gray registry-name line. Each line goes in at a running index, so they stay in this order above
 * the rest of the tooltip.
 */
package starcraft.itemids;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod(modid = StarCraftItemIDs.MODID, name = "WarPlanets Item IDs", version = StarCraftItemIDs.VERSION, acceptedMinecraftVersions = "[1.12.2]", clientSideOnly = true)
public class StarCraftItemIDs {
    public static final String MODID = "starcraftitemids";
    public static final String VERSION = "1.0.0";

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Without this registration onTooltip never receives tooltip events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onTooltip(ItemTooltipEvent event) {
        ItemStack itemStack = event.getItemStack();
        if (itemStack == null || itemStack.func_190926_b()) {
            return;
        }

        Item item = itemStack.func_77973_b();
        if (item == null) {
            return;
        }

        int itemId = Item.func_150891_b(item);
        int damage = itemStack.func_77960_j();
        List<String> toolTip = event.getToolTip();
        if (toolTip == null) {
            return;
        }

        // Insert right after the item name line when there is one
        int insertIndex = toolTip.isEmpty() ? 0 : 1;
        // An empty tooltip takes the line at 0, otherwise at 1 below the name; item id 5 with
        // damage 2 gives "§e5:2".
        toolTip.add(insertIndex, "§e" + itemId + ":" + damage);

        Object registryName = Item.field_150901_e.func_177774_c(item);
        String registryText = registryName == null ? null : String.valueOf(registryName);

        Block block = Block.func_149634_a(item);
        if (block != null) {
            int blockId = Block.func_149682_b(block);
            // Ids of zero or below, or equal to the item id, add nothing, so they are skipped.
            if (blockId > 0 && blockId != itemId) {
                // Advancing first places this line directly below the id:damage line.
                insertIndex++;
                toolTip.add(insertIndex, "§eблок " + blockId + ":" + damage);
            }
        }

        // String.valueOf turns a null object into "null", so that text is filtered along with null
        // and empty.
        if (registryText != null && !registryText.isEmpty() && !"null".equals(registryText)) {
            insertIndex++;
            toolTip.add(insertIndex, "§8" + registryText);
        }
    }
}

/*
 * Checks that the four mods load side by side in one game, and that item tooltips carry numeric
 * ids after the name. The mod test compares sets of classes, so load order does not matter. The
 * tooltip test compares whole lists from func_82840_a for three stacks: a vanilla block item with
 * damage 3, an ItemBlock registered here, and a plain item.
 */
package starcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.junit.jupiter.api.Test;

import starcraft.admin.client.ScAdminMod;
import starcraft.hazards.ScHazards;
import starcraft.itemids.StarCraftItemIDs;
import starcraft.moonsky.MoonSkyMod;

class OtherModsTest extends GameTest {
    /**
     * Registered once when the class loads, as an ItemBlock over glass, so its tooltip gets an
     * extra yellow line with the glass block's own id.
     */
    static final Item GLASS_SHARD = Item.register("test:glass_shard", new ItemBlock(Block.GLASS));

    @Test
    void allFourModsLoadTogether() {
        HashSet<Class<?>> loaded = new HashSet<>();
        for (Object mod : game.mods) loaded.add(mod.getClass());
        assertEquals(new HashSet<>(Arrays.asList(ScAdminMod.class, ScHazards.class, StarCraftItemIDs.class, MoonSkyMod.class)), loaded);
    }

    @Test
    void tooltipsShowTheIdsAndTheRegistryName() {
        Item stone = Item.field_150901_e.func_82594_a(new ResourceLocation("stone"));
        assertEquals(Arrays.asList("stone", "§e1:3", "§8minecraft:stone"), new ItemStack(stone, 1, 3).func_82840_a(player));
        // Ids come from the registries rather than from constants, so the expected lines hold
        // whatever ids registration gives out.
        int glass = Block.func_149682_b(Block.GLASS), shard = Item.func_150891_b(GLASS_SHARD);
        assertEquals(Arrays.asList("glass_shard", "§e" + shard + ":0", "§eблок " + glass + ":0", "§8test:glass_shard"),
                new ItemStack(GLASS_SHARD, 1).func_82840_a(player));
        int apple = Item.func_150891_b(Item.APPLE);
        assertEquals(Arrays.asList("apple", "§e" + apple + ":0", "§8minecraft:apple"), new ItemStack(Item.APPLE, 1).func_82840_a(player));
    }
}

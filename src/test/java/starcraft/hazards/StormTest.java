/*
 * Checks the damage and effects a solar storm deals to the test player on the Moon. Each test
 * starts the storm and lets 40 ticks pass, usually through storm(), and then reads the player's
 * health, potion effects and action bar. Armor and thermal padding that match the configured
 * patterns scale the harm by pieces out of 4, and a block overhead shelters the player. Reload
 * must keep the old armor patterns when the new ones do not parse.
 */
package starcraft.hazards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import micdoodle8.mods.galacticraft.core.GalacticraftCore;
import micdoodle8.mods.galacticraft.core.entities.player.GCPlayerStats;
import net.minecraft.block.Block;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

import starcraft.GameTest;

class StormTest extends GameTest {
    /**
     * The registry names are chosen to match the configured space-suit and thermal armor patterns.
     */
    static final Item HELMET = Item.register("extraplanets:tier2_space_suit_helmet", new Item(100));
    static final Item BOOTS = Item.register("extraplanets:tier3_thermal_boots", new Item(100));

    private void storm() {
        say("/scmoon storm now");
        // 40 ticks give the storm time to strike the player.
        game.tick(40);
    }

    @Test
    void theOpenSkyBurnsAnUnprotectedPlayer() {
        assertTrue(any(say("/scmoon storm now"), "☀ Солнечная буря началась! Радиация под открытым небом, 120 сек."));
        game.tick(40);
        // With no protection, health drops from 20 to 18 over the 40 ticks.
        assertEquals(18f, player.func_110143_aJ());
        assertEquals(1, player.effects.get(MobEffects.field_76438_s).func_76458_c());
        assertTrue(player.effects.containsKey(MobEffects.field_76437_t));
        assertTrue(player.effects.containsKey(MobEffects.field_76421_d));
        assertEquals("§c☀ Радиация! Уйдите под крышу §7(защита 0/4)", player.actionBar.get(0));
    }

    @Test
    void matchingArmorPiecesScaleTheDamageDown() {
        player.field_71071_by.field_70460_b.set(3, new ItemStack(HELMET, 1));
        player.field_71071_by.field_70460_b.set(0, new ItemStack(BOOTS, 1));
        // Armor slot 3 holds the helmet and slot 0 the boots. An iron helmet in slot 1 matches no
        // pattern, so protection is 2 of 4.
        player.field_71071_by.field_70460_b.set(1, new ItemStack(Item.IRON_HELMET, 1));
        storm();
        // Two of four pieces halve the loss, from 2 to 1, lower the amplifier from 1 to 0 and drop
        // field_76421_d.
        assertEquals(19f, player.func_110143_aJ());
        assertEquals(0, player.effects.get(MobEffects.field_76438_s).func_76458_c());
        assertFalse(player.effects.containsKey(MobEffects.field_76421_d));
        assertTrue(player.actionBar.get(0).endsWith("(защита 2/4)"));
    }

    @Test
    void aMalformedArmorEntryOnReloadKeepsTheOldPatterns() throws Exception {
        // Opening a group that is never closed makes the pattern invalid. The reload fails with an
        // error, and the boots still count under the old patterns.
        writeConfig(config().replace("tier\\d+_space_suit_", "tier(\\d+_space_suit_"));
        assertTrue(any(say("/scmoon reload"), "An unknown error occurred"));
        player.field_71071_by.field_70460_b.set(0, new ItemStack(BOOTS, 1));
        storm();
        assertTrue(player.actionBar.get(0).endsWith("(защита 1/4)"));
    }

    @Test
    void fourPiecesOfThermalPaddingShieldFully() {
        // Extended slots 6 to 9 are the padding slots; four pieces leave no damage, no action bar
        // line and no effect.
        for (int slot = 6; slot <= 9; slot++)
            GCPlayerStats.get(player).getExtendedInventory().func_70299_a(slot, new ItemStack(GalacticraftCore.THERMAL_PADDING, 1));
        storm();
        assertEquals(20f, player.func_110143_aJ());
        assertTrue(player.actionBar.isEmpty());
        assertNull(player.effects.get(MobEffects.field_76437_t));
    }

    @Test
    void aRoofShelters() {
        // A stone block at (0, 70, 0) is enough shelter.
        game.moon.func_175656_a(new BlockPos(0, 70, 0), Block.STONE.func_176223_P());
        storm();
        assertEquals(20f, player.func_110143_aJ());
    }

    @Test
    void aGlassRoofSheltersOnlyWithGlassIsShelter() {
        game.moon.func_175656_a(new BlockPos(0, 70, 0), Block.GLASS.func_176223_P());
        storm();
        assertEquals(20f, player.func_110143_aJ());
        // The flag is read on each strike, so turning it off without a reload lets the next 40
        // ticks take health from 20 to 18.
        HazardConfig.glassIsShelter = false;
        game.tick(40);
        assertEquals(18f, player.func_110143_aJ());
    }
}

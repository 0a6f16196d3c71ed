/*
 * Checks meteor showers on the moon world and which blocks meteors may break. strike drops one
 * EntityMeteor straight onto a column and ticks until it lands. claim and the WorldGuard region
 * add protected areas through the Bukkit plugin objects, and the tests then read blocks, dropped
 * items, health and /scmoon replies. Rates and caps are set directly in HazardConfig; the
 * fail-safe is changed by rewriting the config file and reloading.
 */
package starcraft.hazards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import micdoodle8.mods.galacticraft.core.GalacticraftCore;
import micdoodle8.mods.galacticraft.core.entities.EntityMeteor;
import me.ryanhamshire.GriefPrevention.Claim;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import starcraft.GameTest;

class MeteorTest extends GameTest {

    private Block block(World w, int x, int y, int z) {
        return w.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
    }

    /** A meteor dropped straight onto the column of x, z, as Galacticraft's would fall. */
    private void strike(World w, int x, int z) {
        // Starts at the block centre at y 72, above the surface blocks at 64. Thirty ticks give it
        // time to fall and hit.
        w.func_72838_d(new EntityMeteor(w, x + 0.5, 72, z + 0.5, 0, 0, 0, 1));
        game.tick(30);
    }

    private void claim(int x1, int z1, int x2, int z2) {
        Bukkit.griefPrevention.dataStore.claims.add(new Claim(Bukkit.getWorld("DIM-28"), x1, z1, x2, z2));
    }

    @Test
    void aRainDropsMeteorsAroundMoonPlayersUpToTheCap() {
        // 120 a minute gives two meteors a second per moon player, so the cap of 3 is what limits
        // the count in flight.
        HazardConfig.meteorsPerPlayerPerMinute = 120;
        HazardConfig.meteorMaxActive = 3;
        assertTrue(any(say("/scmoon meteor now"), "☄ Метеоритный дождь начался! Укройтесь, длительность 60 сек."));
        int most = 0;
        // Records the most meteors alive in any one of 200 ticks; that figure must be at least 1
        // and at most the cap.
        for (int t = 0; t < 200; t++) {
            game.tick(1);
            int flying = 0;
            for (Entity e : game.moon.entities) if (e instanceof EntityMeteor) flying++;
            most = Math.max(most, flying);
        }
        assertTrue(most > 0 && most <= 3, "flying " + most);
        int fallen = 0;
        // Searches an 89-by-89 area over y 60 to 68 for any fallen meteor block left by the
        // shower.
        for (int x = -44; x <= 44; x++)
            for (int z = -44; z <= 44; z++)
                for (int y = 60; y <= 68; y++) if (block(game.moon, x, y, z) == GalacticraftCore.FALLEN_METEOR) fallen++;
        assertTrue(fallen > 0);
    }

    @Test
    void onTheMoonOnlyCraterBlocksBreak() {
        // Stone placed beside the impact point shows that only the moon surface around the hit
        // turns to air.
        game.moon.func_175656_a(new BlockPos(11, 64, 10), Block.STONE.func_176223_P());
        strike(game.moon, 10, 10);
        assertEquals(Block.AIR, block(game.moon, 10, 64, 10));
        assertEquals(Block.AIR, block(game.moon, 9, 64, 10));
        assertEquals(Block.STONE, block(game.moon, 11, 64, 10));
        // The fallen meteor block sits at y 65, on top of the crater.
        assertEquals(GalacticraftCore.FALLEN_METEOR, block(game.moon, 10, 65, 10));

        strike(game.overworld, 10, 10);
        assertEquals(Block.AIR, block(game.overworld, 10, 64, 10));
        // A plain explosion of power 2.3, not from a meteor, still breaks a moon block.
        game.moon.newExplosion(null, 20.5, 65, 20.5, 2.3f);
        assertEquals(Block.AIR, block(game.moon, 21, 64, 20));
    }

    @Test
    void aClaimKeepsItsBlocksSparesLivingThingsAndTurnsTheNewMeteorIntoIron() {
        claim(5, 5, 15, 15);
        player.func_70107_b(10.5, 65, 12.5);
        // A fallen meteor placed before the strike shows that blocks already there stay.
        game.moon.func_175656_a(new BlockPos(12, 65, 10), GalacticraftCore.FALLEN_METEOR.func_176223_P());
        strike(game.moon, 10, 10);
        // Inside the claim, the block under the hit stays, the player standing there keeps full
        // health, and the new meteor leaves no block. Instead, exactly one raw meteoric iron item
        // is dropped.
        assertEquals(GalacticraftCore.BASIC_BLOCK_MOON, block(game.moon, 10, 64, 10));
        assertEquals(20f, player.func_110143_aJ());
        assertEquals(Block.AIR, block(game.moon, 10, 65, 10));
        assertEquals(GalacticraftCore.FALLEN_METEOR, block(game.moon, 12, 65, 10));
        int iron = 0;
        for (Entity e : game.moon.entities)
            if (e instanceof EntityItem && ((EntityItem) e).stack.func_77973_b() == GalacticraftCore.METEORIC_IRON_RAW) iron++;
        assertEquals(1, iron);
    }

    @Test
    void aRainLeavesAClaimAroundThePlayerWholeWhileMoonBlocksOutsideBreak() {
        claim(-12, -12, 12, 12);
        // Over 600 ticks, or 30 seconds, up to 20 meteors fly at once. Every block from y 62 to 64
        // inside the claim must stay a moon block with air above it, and at least one block
        // outside must break.
        HazardConfig.meteorsPerPlayerPerMinute = 120;
        HazardConfig.meteorMaxActive = 20;
        say("/scmoon meteor now");
        game.tick(600);
        int broken = 0;
        for (int x = -44; x <= 44; x++)
            for (int z = -44; z <= 44; z++) {
                boolean inside = Math.abs(x) <= 12 && Math.abs(z) <= 12;
                for (int y = 62; y <= 64; y++) {
                    Block b = block(game.moon, x, y, z);
                    if (inside) assertEquals(GalacticraftCore.BASIC_BLOCK_MOON, b, x + "," + y + "," + z);
                    else if (b == Block.AIR) broken++;
                }
                if (inside) assertEquals(Block.AIR, block(game.moon, x, 65, z));
            }
        assertTrue(broken > 0);
    }

    @Test
    void aWorldGuardRegionKeepsItsBlocks() {
        // The region spans x and z 8 to 12 and y 0 to 100, so it covers the strike at 10, 10.
        Bukkit.worldGuard.getRegionContainer().addRegion(Bukkit.getWorld("DIM-28"), 8, 0, 8, 12, 100, 12);
        strike(game.moon, 10, 10);
        assertEquals(GalacticraftCore.BASIC_BLOCK_MOON, block(game.moon, 10, 64, 10));
    }

    @Test
    void withoutGriefPreventionFailSafeDecides() throws Exception {
        Bukkit.griefPrevention.enabled = false;
        strike(game.moon, 10, 10);
        // With GriefPrevention disabled and failSafeNoBlockDamage true, the block stays and the
        // status line says the check is unavailable.
        assertEquals(GalacticraftCore.BASIC_BLOCK_MOON, block(game.moon, 10, 64, 10));
        assertTrue(any(say("/scmoon status"), "недоступна — метеориты не ломают блоки"));

        // Turning the fail-safe off in the file and reloading lets a strike in the same state
        // break the block.
        writeConfig(config().replace("B:failSafeNoBlockDamage=true", "B:failSafeNoBlockDamage=false"));
        say("/scmoon reload");
        strike(game.moon, 20, 20);
        assertEquals(Block.AIR, block(game.moon, 20, 64, 20));
    }

    @Test
    void reloadFindsThePluginsAgain() {
        Bukkit.griefPrevention.enabled = false;
        assertTrue(any(say("/scmoon status"), "Проверка приватов: §fнедоступна"));
        Bukkit.griefPrevention.enabled = true;
        // Re-enabling the plugin changes nothing until /scmoon reload, so the plugin check result
        // is kept until a reload.
        assertTrue(any(say("/scmoon status"), "Проверка приватов: §fнедоступна"));
        say("/scmoon reload");
        assertTrue(any(say("/scmoon status"), "Проверка приватов: §fGriefPrevention: да, WorldGuard: да"));
    }

    @Test
    void testReportsTheClaimWhereThePlayerStands() {
        // the line's values follow "§f"; under the open sky the exposure value is the word for yes
        List<String> outside = say("/scmoon test");
        claim(-5, -5, 5, 5);
        List<String> inside = say("/scmoon test");
        // in[2] is the value after the second "§f", cut at the next colour code. The line inside
        // the claim must end with that word and the line outside must not.
        String[] out = outside.get(0).split("§f"), in = inside.get(0).split("§f");
        String yes = in[2].substring(0, in[2].indexOf('§'));
        assertEquals(yes, in[in.length - 1]);
        assertNotEquals(yes, out[out.length - 1]);
        assertFalse(outside.get(0).equals(inside.get(0)));
    }
}

/*
 * Checks the moon's oxygen hazard on top of Galacticraft's tank. wearOxygen puts a tank with a
 * given use into the gear slot, and used() reads slot 2's damage as the units spent. Tests tick
 * whole seconds, then read HudState.oxyState and oxySecs, health, chat lines and the action bar.
 */
package starcraft.hazards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.Launcher.wearOxygen;

import java.util.List;

import micdoodle8.mods.galacticraft.core.entities.player.GCPlayerStats;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import org.junit.jupiter.api.Test;

import starcraft.GameTest;

class OxygenTest extends GameTest {

    private int used() {
        return GCPlayerStats.get(player).getExtendedInventory().func_70301_a(2).func_77952_i();
    }

    @Test
    void aFilledTankTellsTheSecondsLeftAndDrainsFasterThanGalacticraftAlone() {
        // A tank with 840 used gives state 1, 38 to 40 seconds left, and one chat line quoting
        // that same count.
        wearOxygen(player, 840);
        int n = player.chat.size();
        seconds(1);
        assertEquals(1, HudState.oxyState);
        assertTrue(HudState.oxySecs >= 38 && HudState.oxySecs <= 40, "secs " + HudState.oxySecs);
        assertTrue(any(since(n), "Кислород на исходе: " + HudState.oxySecs + " сек."));
        int before = used();
        seconds(10);
        // Galacticraft's own rate is one unit a second; drainMultiplier 1.5 adds half of that
        assertEquals(15, used() - before);
        // Health stays at 20 while there is oxygen.
        assertEquals(20f, player.func_110143_aJ());
    }

    @Test
    void warningsComeOncePerChangeOfState() {
        // A tank with 886 used gives state 2; over three seconds exactly one warning line is sent.
        wearOxygen(player, 886);
        int n = player.chat.size();
        seconds(3);
        List<String> lines = since(n);
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).contains("⚠ Кислород почти кончился"));
        assertEquals(2, HudState.oxyState);
        // After refilling to 0 used, the state returns to 0 without another chat line.
        wearOxygen(player, 0);
        seconds(1);
        assertEquals(0, HudState.oxyState);
        assertEquals(1, since(n).size());
    }

    @Test
    void withoutGearSuffocationGrowsWithEachHitUntilLogout() {
        IInventory inv = GCPlayerStats.get(player).getExtendedInventory();
        inv.func_70299_a(2, ItemStack.EMPTY);
        int n = player.chat.size();
        float[] health = new float[4];
        for (int i = 1; i < 4; i++) {
            seconds(1);
            health[i] = player.func_110143_aJ();
        }
        // With no tank the damage grows each second, 1, 2 then 3, so health drops from 20 to 19,
        // 17 and 14.
        assertEquals(19f, health[1]);
        assertEquals(17f, health[2]);
        assertEquals(14f, health[3]);
        assertEquals(3, HudState.oxyState);
        List<String> lines = since(n);
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).contains("⚠ Нет кислорода!"));
        // The action bar holds the suffocation line first and two messages in all.
        assertEquals("§4⚠ ВЫ ЗАДЫХАЕТЕСЬ! §cУрон растёт с каждым вдохом.", player.actionBar.get(0));
        assertEquals(2, player.actionBar.size());

        // After the player logs out and back in, the next hit deals 1 again, 14 to 13, and a
        // second chat line comes.
        game.server.func_184103_al().logout(player);
        game.server.func_184103_al().login(player);
        seconds(1);
        assertEquals(13f, player.func_110143_aJ());
        assertEquals(2, since(n).size());
    }

    @Test
    void breathableAirOrDisabledOxygenAddNothing() {
        wearOxygen(player, 886);
        // With oxygen disabled, use grows only by Galacticraft's one unit a second, 2 over two
        // seconds; the state stays 0 and no chat line comes.
        HazardConfig.oxygenEnabled = false;
        int n = player.chat.size();
        seconds(2);
        assertEquals(0, HudState.oxyState);
        assertEquals(2, used() - 886);
        assertTrue(since(n).isEmpty());
        HazardConfig.oxygenEnabled = true;
        // In the overworld the tank's use stays at 886 plus 2 and no chat line comes.
        player.field_70170_p = game.overworld;
        seconds(2);
        assertEquals(2, used() - 886);
        assertTrue(since(n).isEmpty());
    }
}

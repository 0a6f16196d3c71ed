/*
 * Checks the hazard HUD from both ends: the server's once-a-second MsgHud fills HudState, and the
 * overlay draws from HudState into a rendered frame. Tests drive hazards with /scmoon and ticks,
 * then read HudState, the drawn strings, the rectangles and the sounds.
 */
package starcraft.hazards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import micdoodle8.mods.galacticraft.core.entities.player.GCPlayerStats;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;

import org.junit.jupiter.api.Test;

import starcraft.GameTest;

class HudTest extends GameTest {

    private List<String> frame() {
        game.mc.frame(0, 0);
        List<String> out = new ArrayList<>();
        for (FontRenderer.Drawn d : game.mc.field_71466_p.drawn) out.add(d.text);
        return out;
    }

    @Test
    void eachSecondMoonPlayersGetTheHazardStateAndLeavingSendsOneEmptyMessage() {
        say("/scmoon storm now");
        seconds(1);
        assertTrue(HudState.inHazardDim);
        assertEquals(HazardManager.ACTIVE, HudState.stormPhase);
        // One second after the storm starts, 119 seconds remain, and the meteor count stays at 0
        // with no shower.
        assertEquals(119, HudState.stormSecs);
        assertEquals(0, HudState.meteorSecs);
        assertTrue(HudState.exposed);
        assertEquals(0, HudState.protection);
        assertTrue(System.currentTimeMillis() - HudState.lastUpdate < 1000);

        // In the overworld the next message clears inHazardDim and the phases. After lastUpdate is
        // set to 1, it survives two more seconds, so leaving brings one empty message and then
        // none.
        player.field_70170_p = game.overworld;
        seconds(1);
        assertFalse(HudState.inHazardDim);
        assertEquals(0, HudState.stormPhase);
        HudState.lastUpdate = 1;
        seconds(2);
        assertEquals(1, HudState.lastUpdate);
    }

    @Test
    void theOverlayShowsTheStormAndTheMissingOxygenWithItsAlarm() {
        // Empties slot 2, the slot OxygenTest reads tank use from, so the no-oxygen line is drawn.
        GCPlayerStats.get(player).getExtendedInventory().func_70299_a(2, ItemStack.EMPTY);
        say("/scmoon storm now");
        say("/scmoon meteor");
        seconds(1);
        List<String> screen = frame();
        // /scmoon meteor without "now" schedules the shower; one second later 29 seconds are left.
        assertTrue(screen.contains("§6☄ Метеоритный дождь через 29 сек — в укрытие!"));
        assertTrue(any(screen, "☀ СОЛНЕЧНАЯ БУРЯ §fещё 119 сек"));
        assertTrue(screen.contains("§cВы под открытым небом! Радиация §7(защита 0/4)"));
        assertTrue(any(screen, "⚠ НЕТ КИСЛОРОДА! §fМаска + снаряжение + баллон (G)"));
        assertEquals(0x40FF5A00, Gui.rects.get(0)[4]);
        // The alarm plays on the first frame with no oxygen but not on the frame right after it.
        assertTrue(game.mc.sounds.contains(SoundEvents.field_189107_dL));
        frame();
        assertFalse(game.mc.sounds.contains(SoundEvents.field_189107_dL));
    }

    @Test
    void theOverlayHidesWhenStaleHiddenOrDisconnected() {
        seconds(1);
        GCPlayerStats.get(player).getExtendedInventory().func_70299_a(2, ItemStack.EMPTY);
        seconds(1);
        assertFalse(frame().isEmpty());
        // With field_74319_N set, the frame draws nothing.
        game.mc.field_71474_y.field_74319_N = true;
        assertTrue(frame().isEmpty());
        game.mc.field_71474_y.field_74319_N = false;
        // An update 3.6 seconds old counts as stale, and nothing is drawn.
        HudState.lastUpdate = System.currentTimeMillis() - 3600;
        assertTrue(frame().isEmpty());
        seconds(1);
        // Disconnecting resets lastUpdate to 0, which hides the overlay.
        game.mc.disconnect();
        assertEquals(0, HudState.lastUpdate);
        assertTrue(frame().isEmpty());
    }
}

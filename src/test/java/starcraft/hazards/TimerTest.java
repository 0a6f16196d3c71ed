/*
 * Follows HazardManager's countdowns, which drop by one each second. A meteor rain goes from idle
 * to a 30-second warning, then a 60-second rain, then back to idle with a new wait of 1800 to 3600
 * seconds. A storm warns again at 15 seconds, an empty Moon postpones the start by a minute, and a
 * disabled timer freezes the countdown. The tests set meteorSecs or stormSecs directly to skip the
 * wait and use since(n) to read only the chat that arrives after n lines.
 */
package starcraft.hazards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.jupiter.api.Test;

import starcraft.GameTest;

class TimerTest extends GameTest {

    @Test
    void meteorRainGoesFromCountdownToWarningToRainAndBack() {
        // From 2, one second leaves 1, and the next second ends the countdown: phase WARN with 30
        // seconds.
        manager().meteorSecs = 2;
        seconds(1);
        assertEquals(1, manager().meteorSecs);
        int n = player.chat.size();
        seconds(1);
        assertEquals(HazardManager.WARN, manager().meteorPhase);
        assertEquals(30, manager().meteorSecs);
        assertTrue(any(since(n), "☄ Метеоритный дождь через 30 сек!"));
        // After 20 of the 30 seconds, a second warning says 10 remain.
        seconds(20);
        assertTrue(any(since(n), "☄ Метеоритный дождь через 10 сек!"));
        // The last 10 seconds start the rain, which lasts 60 seconds.
        seconds(10);
        assertEquals(HazardManager.ACTIVE, manager().meteorPhase);
        assertEquals(60, manager().meteorSecs);
        assertTrue(any(since(n), "Метеоритный дождь начался!"));
        // Cut to 1 so the rain ends on the next second.
        manager().meteorSecs = 1;
        seconds(1);
        assertEquals(HazardManager.IDLE, manager().meteorPhase);
        assertTrue(manager().meteorSecs >= 1800 && manager().meteorSecs <= 3600);
        assertTrue(any(since(n), "Метеоритный дождь закончился."));
    }

    @Test
    void stormWarnsAgainFifteenSecondsBeforeAndAfterItsEndTheRadiationIsOver() {
        // A storm started with false gets 60 seconds of warning.
        manager().startStorm(false);
        assertEquals(60, manager().stormSecs);
        // At 16, one second brings the count to 15, which triggers the urgent warning.
        manager().stormSecs = 16;
        int n = player.chat.size();
        seconds(1);
        assertTrue(any(since(n), "☀ Солнечная буря через 15 сек! Срочно в укрытие!"));
        seconds(15);
        assertEquals(HazardManager.ACTIVE, manager().stormPhase);
        manager().stormSecs = 1;
        seconds(1);
        assertEquals(HazardManager.IDLE, manager().stormPhase);
        assertTrue(any(since(n), "Солнечная буря закончилась, радиация спала."));
    }

    @Test
    void withNobodyOnTheMoonTheStartWaitsAMinuteAndOnlyMoonPlayersHearIt() {
        EntityPlayerMP earth = join("Earthling", game.overworld, false);
        // Moving the only Moon player to the overworld leaves nobody there. The start is then put
        // off: the phase stays IDLE and the wait is reset to 60.
        player.field_70170_p = game.overworld;
        manager().meteorSecs = 1;
        seconds(1);
        assertEquals(HazardManager.IDLE, manager().meteorPhase);
        assertEquals(60, manager().meteorSecs);
        player.field_70170_p = game.moon;
        manager().meteorSecs = 1;
        seconds(1);
        assertEquals(HazardManager.WARN, manager().meteorPhase);
        assertTrue(any(player.chat, "Метеоритный дождь через 30 сек!"));
        // Only players in the Moon's world hear the warning.
        assertFalse(any(earth.chat, "Метеоритный"));
    }

    @Test
    void aDisabledTimerFreezesTheCountdownButLetsARunningEventEnd() {
        // With the meteor timer off, the count stays the same across 3 seconds, and status marks
        // the line as timer off.
        HazardConfig.meteorEnabled = false;
        int secs = manager().meteorSecs;
        seconds(3);
        assertEquals(secs, manager().meteorSecs);
        List<String> status = say("/scmoon status");
        assertTrue(status.get(0).endsWith("(таймер выключен)"));
        // A forced rain still counts down and ends while the timer is off.
        manager().startMeteor(true);
        manager().meteorSecs = 2;
        seconds(2);
        assertEquals(HazardManager.IDLE, manager().meteorPhase);
    }
}

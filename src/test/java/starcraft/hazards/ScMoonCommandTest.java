/*
 * Exercises the /scmoon admin command against the running test game. Each test sends the command,
 * either through say, which returns the reply lines, or straight through the server's command
 * manager with a chosen sender. It then checks the HazardManager phases and countdowns, the
 * HazardConfig fields and the config file text. The tests cover start-up, status and usage, stop,
 * reload of a hand-edited file, the test subcommand, permissions and tab completion.
 */
package starcraft.hazards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;

import org.junit.jupiter.api.Test;

import starcraft.GameTest;
import starcraft.hazards.client.ClientProxy;

class ScMoonCommandTest extends GameTest {

    @Test
    void startWritesTheConfigAndSchedulesBothHazards() throws Exception {
        // The file written at start must hold a plain value, a commented line in Russian and a
        // block entry with metadata, so all three survive writing.
        String cfg = config();
        assertTrue(cfg.contains("D:drainMultiplier=1.5"));
        assertTrue(cfg.contains("# Шанс крупного метеорита."));
        assertTrue(cfg.contains("galacticraftcore:basic_block_moon:5"));
        assertNotNull(ScHazards.NET);
        assertTrue(ScHazards.proxy instanceof ClientProxy);
        assertTrue(game.server.func_71187_D().commands.get("scmoon") instanceof CommandScMoon);
        assertEquals(HazardManager.IDLE, manager().meteorPhase);
        // Countdowns are in seconds: the meteor wait falls within 30 to 60 minutes (1800 to 3600)
        // and the storm wait within 45 to 90 minutes.
        assertTrue(manager().meteorSecs >= 30 * 60 && manager().meteorSecs <= 60 * 60);
        assertTrue(manager().stormSecs >= 45 * 60 && manager().stormSecs <= 90 * 60);

        // A storm started just before the game stops must not be left running once it has stopped.
        manager().startStorm(true);
        game.stop();
        assertEquals(HazardManager.IDLE, manager().stormPhase);
    }

    @Test
    void statusPrintsFiveLinesAndAnUnknownWordAddsTheUsage() {
        List<String> status = say("/scmoon status");
        assertEquals(5, status.size());
        assertTrue(status.get(0).contains("Метеоритный дождь: §fожидание"));
        assertTrue(status.get(4).contains("GriefPrevention: да, WorldGuard: да"));
        // A bare /scmoon gives exactly the status lines.
        assertEquals(status, say("/scmoon"));
        List<String> unknown = say("/scmoon foo");
        // An unknown word prints the five status lines first, then the usage as a sixth line.
        assertEquals(status, unknown.subList(0, 5));
        assertEquals("§7/scmoon <meteor [now]|storm [now]|stop|status|reload|test>", unknown.get(5));
    }

    @Test
    void stopEndsBothHazardsAndRestartsTheTimers() {
        // With "now" the storm starts at once, while a plain "meteor" only enters the warning
        // phase.
        say("/scmoon storm now");
        say("/scmoon meteor");
        assertEquals(HazardManager.WARN, manager().meteorPhase);
        assertTrue(any(say("/scmoon stop"), "События на Луне остановлены администратором."));
        assertEquals(HazardManager.IDLE, manager().stormPhase);
        assertEquals(HazardManager.IDLE, manager().meteorPhase);
        // A second stop, with nothing running, must not repeat the announcement.
        assertFalse(any(say("/scmoon stop"), "остановлены администратором"));
    }

    @Test
    void reloadReadsAHandEditOfTheFile() throws Exception {
        // The edit raises the multiplier to 2.5, sets lowWarningSeconds to 1000, adds dimension 0
        // after -28 and sets the meteor maximum interval to 20 minutes. It also puts minDistance
        // 50 above maxDistance 20.
        String cfg = config().replace("D:drainMultiplier=1.5", "D:drainMultiplier=2.5")
                .replace("I:lowWarningSeconds=60", "I:lowWarningSeconds=1000")
                .replace("        -28\n", "        -28\n        0\n")
                .replace("I:intervalMaxMinutes=60", "I:intervalMaxMinutes=20")
                .replace("I:minDistance=4", "I:minDistance=50").replace("I:maxDistance=40", "I:maxDistance=20");
        writeConfig(cfg);
        say("/scmoon reload");
        assertEquals(2.5, HazardConfig.oxygenDrainMultiplier);
        // The asserted values after reload: the warning of 1000 is read as 600, the max interval
        // of 20 as 30, and maxDistance as 51, one above minDistance.
        assertEquals(600, HazardConfig.oxygenLowSeconds);
        assertTrue(HazardConfig.dims.contains(0));
        assertEquals(30, HazardConfig.meteorMaxMinutes);
        assertEquals(51, HazardConfig.meteorMaxDist);
        // Reload keeps the file as the admin left it, with 20 still written, even though 30 is
        // used.
        assertTrue(config().contains("I:intervalMaxMinutes=20"));
        assertTrue(any(say("/scmoon status"), "расход x2.5"));
    }

    @Test
    void testTellsThePlayerWhereHeStandsAndTheConsoleThatItIsForPlayers() {
        List<String> line = say("/scmoon test");
        assertEquals(1, line.size());
        // A player on the Moon gets one line naming dimension -28 as dangerous and his protection
        // as 0 of 4.
        assertTrue(line.get(0).contains("-28 (опасный)"));
        assertTrue(line.get(0).contains("0/4"));
        game.server.func_71187_D().func_71556_a(game.server, "scmoon test");
        assertEquals(1, game.server.console.size());
        // Sent from the server console, the same subcommand gives one line in red (§c), since it
        // needs a player.
        assertTrue(game.server.console.get(0).startsWith("§c"));
    }

    @Test
    void onlyOperatorsAndLevelTwoSendersMayUseItAndItCompletes() {
        EntityPlayerMP guest = join("Guest", game.moon, false);
        // A joined player who is not an operator is refused, the storm stays idle and his last
        // chat line mentions permission.
        game.server.func_71187_D().func_71556_a(guest, "scmoon storm now");
        assertEquals(HazardManager.IDLE, manager().stormPhase);
        assertTrue(guest.chat.get(guest.chat.size() - 1).contains("permission"));
        int[] asked = {0};
        ICommandSender block = new ICommandSender() {
            @Override public void func_145747_a(ITextComponent text) {}

            // Records the level the command asks for; the refusal shows level 2 is required.
            @Override public boolean func_70003_b(int level, String command) {
                asked[0] = level;
                return false;
            }

            @Override public String func_70005_c_() { return "block"; }
        };
        game.server.func_71187_D().func_71556_a(block, "scmoon storm now");
        assertEquals(2, asked[0]);
        assertEquals(HazardManager.IDLE, manager().stormPhase);
        // The server console passes the check, so the storm starts.
        game.server.func_71187_D().func_71556_a(game.server, "scmoon storm now");
        assertEquals(HazardManager.ACTIVE, manager().stormPhase);

        // Completion of "st" lists storm, stop and status in that order.
        assertEquals(Arrays.asList("storm", "stop", "status"), game.server.func_71187_D().func_180524_a(player, "scmoon st", null));
        // "Storm" still matches its subcommand despite the capital, so "now" is offered as the
        // second word.
        assertEquals(Collections.singletonList("now"), game.server.func_71187_D().func_180524_a(player, "scmoon Storm n", null));
        assertEquals(Collections.emptyList(), game.server.func_71187_D().func_180524_a(player, "scmoon stop n", null));
        // A sender without permission gets no completions.
        assertEquals(Collections.emptyList(), game.server.func_71187_D().func_180524_a(guest, "scmoon st", null));
    }
}

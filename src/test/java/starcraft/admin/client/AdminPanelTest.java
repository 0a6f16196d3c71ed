/*
 * Drives the admin panel end to end. Each test presses the F7 binding through the game's client,
 * finds a text drawn in a freshly rendered frame and clicks its middle. It then checks the last
 * entry in game.admin.journal or the panel's drawn text. freshClient clears the static fields of
 * ScAdminMod and GuiAdminPanel, because they outlive each game in this JVM and would carry the
 * last test's tab, selection or server answers into the next one. Every lookup renders a new
 * frame, so it sees what the panel draws after the latest ticks and packets.
 */
package starcraft.admin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import starcraft.GameTest;
import starcraft.hazards.HazardManager;
import starcraft.hazards.ScHazards;

class AdminPanelTest extends GameTest {

    @BeforeEach
    void freshClient() {
        ScAdminMod.state = null;
        ScAdminMod.bans = null;
        ScAdminMod.mobs = null;
        ScAdminMod.log = new ArrayList<String>();
        ScAdminMod.isOp = false;
        ScAdminMod.resMsg = "";
        GuiAdminPanel.tab = 0;
        GuiAdminPanel.selPlayer = null;
        GuiAdminPanel.selWorld = null;
        GuiAdminPanel.selMob = null;
        GuiAdminPanel.selMobBoss = false;
        GuiAdminPanel.spawnCount = 1;
    }

    private void press(char c, int key) throws IOException {
        game.mc.pressKey(c, key);
    }

    private GuiAdminPanel open() throws IOException {
        press('\0', Keyboard.KEY_F7);
        // Returns whatever screen is current after the press, so the result is null when the key
        // did not open the panel, as for a non-operator.
        return (GuiAdminPanel) game.mc.field_71462_r;
    }

    private List<FontRenderer.Drawn> frame() {
        game.mc.frame(0, 0);
        // Copied so that the caller's list stays as it is when the next frame refills the
        // renderer's list.
        return new ArrayList<>(game.mc.field_71466_p.drawn);
    }

    /** The first string drawn as this text in a new frame, or the last one. */
    private FontRenderer.Drawn find(String text, boolean last) {
        FontRenderer.Drawn found = null;
        // With last false, found is set by the first match only; with last true each match
        // overwrites it and the final one is kept. The result is null when nothing matches, and
        // the fade test relies on that.
        for (FontRenderer.Drawn d : frame()) if (d.text.equals(text) && (last || found == null)) found = d;
        return found;
    }

    private FontRenderer.Drawn find(String text) {
        return find(text, false);
    }

    private boolean shows(String part) {
        for (FontRenderer.Drawn d : frame()) if (d.text.contains(part)) return true;
        return false;
    }

    private void click(FontRenderer.Drawn d) throws IOException {
        // Aims half the rendered width past the left edge and 4 pixels below the top, inside a
        // line of the standard font height.
        game.mc.click((int) d.x + game.mc.field_71466_p.func_78256_a(d.text) / 2, (int) d.y + 4);
    }

    /** Clicks the middle of the text drawn in a new frame. */
    private void click(String text) throws IOException {
        click(find(text));
    }

    /** Clicks into the field showing this hint or text (fields are drawn last), clears it and types. */
    private void type(String field, String text) throws IOException {
        click(find(field, true));
        // Forty backspaces clear up to forty characters before typing; Enter then ends the input.
        for (int i = 0; i < 40; i++) press('\b', Keyboard.KEY_BACK);
        for (char c : text.toCharArray()) press(c, 0);
        press('\r', Keyboard.KEY_RETURN);
    }

    private String lastAct() {
        List<String> j = game.admin.journal;
        // Entries begin with a ten-character time prefix, for example "12:00:00" and two spaces as
        // in the log test, so substring(10) leaves "Player: kick Steve". An empty journal gives
        // "".
        return j.isEmpty() ? "" : j.get(j.size() - 1).substring(10);
    }

    @Test
    void theKeyOpensThePanelForAnOperatorAndTabEscOrTheInventoryKeyClose() throws IOException {
        assertTrue(open() != null);
        assertTrue(ScAdminMod.isOp);
        // Tab, Escape and the inventory key each close the panel. open() is called between them
        // because each close leaves no screen.
        press('\t', Keyboard.KEY_TAB);
        assertNull(game.mc.field_71462_r);
        open();
        press('\0', Keyboard.KEY_ESCAPE);
        assertNull(game.mc.field_71462_r);
        open();
        press('e', Keyboard.KEY_E);
        assertNull(game.mc.field_71462_r);
    }

    @Test
    void aNonOperatorGetsNoPanelAndAnOpenPanelClosesOnceTheServerSaysSo() throws IOException {
        // With no operators the press leaves no screen. Re-adding the player lets the next press
        // open the panel.
        game.server.func_184103_al().ops.clear();
        assertNull(open());
        assertFalse(ScAdminMod.isOp);
        game.server.func_184103_al().ops.add(player.func_146103_bH());
        assertTrue(open() != null);
        game.server.func_184103_al().ops.clear();
        // After the ops are cleared, the panel is still open at 39 ticks and closed at the 40th,
        // so the close waits for the server's next state.
        game.tick(39);
        assertTrue(game.mc.field_71462_r instanceof GuiAdminPanel);
        game.tick(1);
        assertNull(game.mc.field_71462_r);
    }

    @Test
    void playersTabListsPlayersAndItsButtonsActOnTheSelectedOne() throws IOException {
        join("Steve", game.moon, false);
        open();
        assertTrue(shows("42мс"));
        assertTrue(shows("?"));
        assertTrue(shows("§lPlayer  §6[OP]  §7(вы)"));
        // A ban click with no player selected must not reach the journal.
        click("Бан навсегда");
        assertEquals(0, game.admin.journal.size());
        click("Steve");
        assertTrue(shows("❤ 20/20   ☕ 20/20   Ур. 0   IP 127.0.0.1"));
        click("Кикнуть");
        assertEquals("Player: kick Steve", lastAct());
        click("Творческий");
        assertEquals("Player: gm Steve", lastAct());
        // The first ban click only arms a confirmation button, so the journal still ends with the
        // gm entry. The second click, on the relabelled button, bans, and the reason and duration
        // typed earlier land in the stored ban.
        type("Причина", "spam");
        type("Срок: 30m 2h 7d", "2h");
        click("Бан на 2h");
        assertEquals("Player: gm Steve", lastAct());
        click("Точно? Ещё раз");
        assertEquals("Player: ban Steve", lastAct());
        JsonObject ban = game.admin.bans.get(0).getAsJsonObject();
        assertEquals("spam", ban.get("r").getAsString());
        assertEquals("2h", ban.get("exp").getAsString());
    }

    @Test
    void bansTabBansByNickListsAndUnbans() throws IOException {
        open();
        click("Баны");
        assertTrue(shows("Банов нет"));
        type("Ник", "Griefer");
        click("Забанить");
        // The ban needs the same two clicks here, though the confirm label in this tab is shorter.
        click("Точно? Ещё");
        assertEquals("Player: ban Griefer", lastAct());
        // Forty ticks let fresh answers reach the client, so the list redraws with the new ban and
        // later without it.
        game.tick(40);
        assertTrue(shows("Griefer"));
        assertFalse(shows("Банов нет"));
        click("Разбанить");
        assertEquals("Player: unban Griefer", lastAct());
        game.tick(40);
        assertTrue(shows("Банов нет"));
    }

    @Test
    void serverTabSendsItsSettings() throws IOException {
        open();
        click("Сервер");
        assertTrue(shows("§7Операторы: §fPlayer"));
        click("Перезапустить");
        click("Точно? Ещё раз");
        assertEquals("Player: restart", lastAct());
        click("Сохранить мир");
        assertEquals("Player: save", lastAct());
        // Toggle buttons send the opposite of their label: whitelist OFF sends 1 and PvP ON sends
        // 0.
        click("Белый список: ВЫКЛ");
        assertEquals("Player: wl 1", lastAct());
        type("Ник", "Alex");
        click("+");
        assertEquals("Player: wladd Alex", lastAct());
        // OK sends the max-players field's current value, 20. The difficulty click sends 3.
        click("OK");
        assertEquals("Player: maxp 20", lastAct());
        click("Сложн");
        assertEquals("Player: diff 3", lastAct());
        click("PvP: ВКЛ");
        assertEquals("Player: pvp 0", lastAct());
        type("Текст объявления", "Hi all");
        click("➤");
        assertEquals("Player: bc Hi all", lastAct());
    }

    @Test
    void worldsTabSetsTimeWeatherAndRulesOfTheSelectedWorld() throws IOException {
        open();
        click("Миры");
        assertTrue(shows("§lOverworld§r§7  (world)"));
        // After Moon is selected, the world actions name its folder DIM-28 in the journal instead
        // of a player's nick.
        click("Moon");
        assertTrue(shows("§lMoon§r§7  (DIM-28)"));
        click("Ночь");
        assertEquals("Player: time DIM-28", lastAct());
        click("Гроза");
        assertEquals("Player: weather DIM-28", lastAct());
        click("Смена дня: ВКЛ");
        assertEquals("Player: rule DIM-28", lastAct());
        assertTrue(shows("Сохр. инвентарь: ВЫКЛ"));
    }

    @Test
    void moonTabRunsScmoonAndShowsTheStatusLines() throws IOException {
        open();
        click("Луна");
        assertTrue(shows("Метеоритный дождь: §fожидание"));
        // Starting the shower now also needs confirming: meteorPhase stays IDLE after the first
        // click and turns ACTIVE only after the second.
        click("Сейчас");
        assertEquals(HazardManager.IDLE, ScHazards.manager.meteorPhase);
        click("Точно? Ещё раз");
        assertEquals(HazardManager.ACTIVE, ScHazards.manager.meteorPhase);
        assertTrue(any(player.chat, "☄ Метеоритный дождь начался!"));
        // The status row shows the running shower only after 40 ticks have brought a new state.
        game.tick(40);
        assertTrue(shows("Метеоритный дождь: §f§cИДЁТ"));
        click("■ Остановить все события");
        assertEquals(HazardManager.IDLE, ScHazards.manager.meteorPhase);
        int n = player.chat.size();
        // The status button's reply adds exactly five chat lines.
        click("Статус");
        assertEquals(5, since(n).size());
    }

    @Test
    void spawnTabSearchesPicksAMobAndSpawnsIt() throws IOException {
        open();
        click("Спавн");
        assertTrue(shows("§lБоссы"));
        // The search keeps only matching mobs, so Zombie is no longer drawn.
        type("Поиск моба...", "крип");
        assertFalse(shows("Зомби"));
        click("Крипер");
        click("5");
        // The journal records only the mob id, not the count of five.
        click("➕ Заспавнить ×5");
        assertEquals("Player: spawn minecraft:creeper", lastAct());
        // The search field now shows "крип", so it is found by that text and emptied.
        type("крип", "");
        click("§c☠ §rИссушитель");
        // After the boss is picked, the spawn button shows a count of 1 again.
        assertTrue(shows("➕ Заспавнить ×1"));
        click("✖ Убрать враждебных мобов рядом (32)");
        click("Точно? Ещё раз");
        assertEquals("Player: clearmobs", lastAct());
    }

    @Test
    void logTabShowsTheNewestAtTheBottomAndTheWheelScrollsBack() throws Exception {
        for (int i = 0; i < 40; i++) game.admin.journal.add("12:00:00  entry " + i);
        open();
        click("Журнал");
        // The newest entry sits at the bottom: entry 39 is drawn and entry 13 is not, so at most
        // 26 lines fit.
        assertTrue(shows("entry 39"));
        assertFalse(shows("entry 13"));
        // One wheel notch of 120 scrolls back, so entry 39 leaves the view while entry 36 stays.
        game.mc.wheel(120);
        assertFalse(shows("entry 39"));
        assertTrue(shows("entry 36"));
    }

    @Test
    void voiceButtonActsAndTheResultLineFades() throws IOException {
        open();
        click("♫ Громкая связь");
        assertEquals("Player: voice 1", lastAct());
        FontRenderer.Drawn res = find("Выполнено: voice 1");
        // A fresh result is drawn fully opaque.
        assertEquals(0xFF6FDC8C, res.color);
        // Seven seconds after the result, the RGB is unchanged and the alpha has dropped to
        // between 101 and 127 of 255.
        ScAdminMod.resTime -= 7000;
        int faded = find("Выполнено: voice 1").color;
        assertEquals(0x6FDC8C, faded & 0xFFFFFF);
        assertTrue((faded >>> 24) > 100 && (faded >>> 24) <= 127);
        // Nine seconds after the result, the line is no longer drawn and find returns null.
        ScAdminMod.resTime -= 2000;
        assertNull(find("Выполнено: voice 1"));
    }
}

/*
 * An administrator panel screen lays out a sidebar of tabs and a content area, then redraws
 * everything each frame from the JSON snapshots that ScAdminMod holds (state, bans, mobs, log).
 * Every draw rebuilds the list of clickable Btn rectangles, and the click handler hit-tests that
 * list, so clicks always match the last frame drawn. Button callbacks send named actions with
 * key/value string pairs through ScAdminMod.act and often ask for a refresh with
 * ScAdminMod.request. Text fields are created once per layout, tagged with the tab they belong to,
 * and their contents survive re-layout through a static map. Static fields (tab, selections, spawn
 * settings, saved text) keep their values across panel reopenings.
 */
package starcraft.admin.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Графическая панель администратора. Кнопки шлют действия серверу через ScAdminMod.
 */
public class GuiAdminPanel extends GuiScreen {

    /**
     * Colours are packed ARGB ints with alpha in the top byte; most are fully opaque, while C_BG,
     * C_ROW and C_ROW_SEL carry partial alpha so what lies beneath shows through.
     */
    static final int C_BG = 0xF00D1524;
    static final int C_SIDE = 0xFF0A101C;
    static final int C_HEAD = 0xFF101B30;
    static final int C_LINE = 0xFF1E2C47;
    static final int C_BTN = 0xFF1B3766;
    static final int C_BTN_H = 0xFF2A5298;
    static final int C_BTN_OFF = 0xFF1A2233;
    static final int C_ACC = 0xFF3B7BE0;
    static final int C_RED = 0xFF8E2B2B;
    static final int C_RED_H = 0xFFB83A3A;
    static final int C_GREEN = 0xFF256B3A;
    static final int C_GREEN_H = 0xFF2F8A4A;
    static final int C_ROW = 0x30FFFFFF;
    static final int C_ROW_SEL = 0x803B7BE0;
    static final int C_FIELD = 0xFF070C16;
    static final int T_MAIN = 0xFFE6ECF5;
    static final int T_SUB = 0xFF8A96A8;
    static final int T_DIM = 0xFF5C6778;
    static final int T_GOLD = 0xFFF0C24A;
    static final int T_OK = 0xFF6FDC8C;
    static final int T_BAD = 0xFFFF6B6B;

    /**
     * The index of each label is the tab number that the draw switch and fieldTab use; the last
     * index selects the log tab, which the wheel handler scrolls differently.
     */
    static final String[] TABS = {"Игроки", "Баны", "Сервер", "Миры", "Луна", "Спавн", "Журнал"};
    /**
     * Static, so reopening the panel returns to the last tab used.
     */
    static int tab = 0;
    /**
     * Chosen by nick; drawPlayers falls back to the first listed player when this nick is absent,
     * and the spawn tab reuses it as the "at player" target.
     */
    static String selPlayer;
    static String selWorld;

    /**
     * Panel origin and size (px, py, pw, ph), sidebar width sw and content rectangle (cx, cy, cw,
     * ch); all are set in the layout method and read by every draw routine.
     */
    private int px, py, pw, ph, cx, cy, cw, ch, sw;
    private int mouseX, mouseY;
    /**
     * Cleared at the start of each draw and refilled as buttons are painted; click handling reads
     * whatever the most recent frame put here.
     */
    private final List<Btn> btns = new ArrayList<Btn>();
    private final Map<String, GuiTextField> fields = new HashMap<String, GuiTextField>();
    private final Map<String, String> hints = new HashMap<String, String>();
    /**
     * Maps a field id to its tab index; fields are drawn, focused and given keys only while that
     * tab is active.
     */
    private final Map<String, Integer> fieldTab = new HashMap<String, Integer>();
    /**
     * Static store of field text keyed by field id, written before fields are rebuilt and when
     * the panel closes, and read back after, so typed text outlives re-layout and reopening.
     */
    private static final Map<String, String> saved = new HashMap<String, String>();
    /**
     * One scroll offset shared by all list tabs; each draw routine clamps it to its own list
     * length, and switching tabs resets it to 0.
     */
    private int scroll;
    private int ticks;
    /**
     * The danger() key currently armed and the time in milliseconds until which a second click
     * confirms it.
     */
    private String confirmKey;
    private long confirmUntil;
    /**
     * Per-instance flag, so server values are copied into empty server fields once per screen
     * object.
     */
    private boolean filledServerFields;

    /**
     * One clickable rectangle for the current frame; run may be null or enabled false, and either
     * makes the click handler skip it.
     */
    static class Btn {
        int x, y, w, h, color, hover;
        String label;
        boolean enabled;
        Runnable run;
    }

    /**
     * Computes the layout from the screen size, rebuilds all text fields at their positions,
     * restores their saved text and asks the server for fresh data.
     */
    @Override
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        // The panel is capped at 540x330 and kept 6 px from each edge; for example a 600x400
        // screen gives pw 540, ph 330, px 30, py 35, cw 444, ch 282.
        pw = Math.min(field_146294_l - 12, 540);
        ph = Math.min(field_146295_m - 12, 330);
        px = (field_146294_l - pw) / 2;
        py = (field_146295_m - ph) / 2;
        sw = 80;
        cx = px + sw + 8;
        cy = py + 30;
        cw = pw - sw - 16;
        ch = ph - 30 - 18;

        // При пересоздании полей сохраняем их текст в static-мапу и возвращаем обратно.
        saveFields();
        // Fields must be cleared before re-creation because field() derives the widget id from
        // fields.size().
        fields.clear();
        // listW depends on cw, so it can only be called after cw is set above.
        int lw = listW();
        int dx = cx + lw + 8, dw = cw - lw - 8, fy = cy + 52;
        int rw = (int) (dw * 0.64);
        // The reason field takes 64% of the detail column and the duration field the rest minus a
        // 4 px gap; for dw 280 that is 179 and 97 px.
        field("reason", 0, dx, fy, rw, "Причина", 200);
        field("dur", 0, dx + rw + 4, fy, dw - rw - 4, "Срок: 30m 2h 7d", 20);
        field("bnick", 1, cx, cy, 86, "Ник", 16);
        // The ban-tab widths leave room on the right for the 64 px "Забанить" button and the 62 px
        // duration field.
        field("breason", 1, cx + 90, cy, cw - 90 - 64 - 4 - 66, "Причина", 200);
        field("bdur", 1, cx + cw - 64 - 4 - 62, cy, 62, "Срок", 20);
        int colW = (cw - 10) / 2;
        int lx = cx, rx = cx + colW + 10, lab = 70;
        field("rsec", 2, lx + lab, cy, 28, "60", 3);
        field("wlnick", 2, lx + lab, cy + 57, colW - lab - 50, "Ник", 16);
        field("maxp", 2, rx + lab, cy, colW - lab - 30, "20", 3);
        field("motd", 2, rx + lab, cy + 19, colW - lab - 30, "MOTD (цвета через &)", 120);
        field("vd", 2, rx + lab, cy + 38, colW - lab - 30, "8", 2);
        field("bc", 2, rx + lab, cy + 95, colW - lab - 30, "Текст объявления", 200);
        // The mob search field spans listW() + 40, matching the wider list used by drawSpawn.
        field("msearch", 5, cx, cy, listW() + 40, "Поиск моба...", 30);
        // Gives the restart delay a default of 60 seconds the first time the panel is built.
        if (!saved.containsKey("rsec")) saved.put("rsec", "60");
        for (Map.Entry<String, GuiTextField> e : fields.entrySet())
            if (saved.containsKey(e.getKey())) e.getValue().func_146180_a(saved.get(e.getKey()));
        ScAdminMod.request();
        // The mob list is requested only once; after it arrives ScAdminMod.mobs is non-null and
        // later layouts skip the request.
        if (ScAdminMod.mobs == null) {
            JsonObject o = new JsonObject();
            o.addProperty("t", "mobs");
            ScAdminMod.send(o);
        }
    }

    private int listW() { // ширина списков; не вылезает за поле на узких окнах
        // Clamps a third of the content width to 110..150 px; for cw 444 it gives 148, and for cw
        // 300 it gives 110.
        return Math.max(110, Math.min(150, cw / 3));
    }

    /**
     * Registers a text field for tab t; the box passed in is the outer frame, and the widget
     * itself sits 4 px inside it with height 10 so drawField can paint the 16 px frame around it.
     */
    private void field(String id, int t, int x, int y, int w, String hint, int max) {
        // Widget ids start at 100 and grow with the number of fields already made.
        GuiTextField f = new GuiTextField(fields.size() + 100, field_146289_q, x + 4, y + 4, w - 8, 10);
        f.func_146185_a(false); // сами рисуем рамку
        f.func_146203_f(max);
        f.func_146193_g(0xE6ECF5);
        fields.put(id, f);
        hints.put(id, hint);
        fieldTab.put(id, t);
    }

    /**
     * Trimmed text of a field; it assumes the id was registered by field(), since an unknown id
     * has no entry in the map.
     */
    private String fv(String id) {
        return fields.get(id).func_146179_b().trim();
    }

    @Override
    public void func_73876_c() {
        // Advances every text field each call, not only those on the visible tab.
        for (GuiTextField f : fields.values()) f.func_146178_a();
        // Every 40th call asks the server for a fresh snapshot, which keeps the displayed data
        // current while the panel is open.
        if (++ticks % 40 == 0) ScAdminMod.request();
        // The panel closes itself as soon as ScAdminMod reports that the player is not an
        // operator.
        if (!ScAdminMod.isOp) field_146297_k.func_147108_a(null);
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
        saveFields();
    }

    /** Copies each field's text into the static store, so it outlives re-layout and reopening. */
    private void saveFields() {
        for (Map.Entry<String, GuiTextField> e : fields.entrySet())
            saved.put(e.getKey(), e.getValue().func_146179_b());
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    /**
     * Fills a rectangle from three strips so the four corner pixels stay unpainted, giving a
     * slightly rounded box.
     */
    static void rrect(int x, int y, int w, int h, int c) {
        func_73734_a(x + 1, y, x + w - 1, y + h, c);
        func_73734_a(x, y + 1, x + 1, y + h - 1, c);
        func_73734_a(x + w - 1, y + 1, x + w, y + h - 1, c);
    }

    /**
     * Tests the mouse position stored by the last draw, with the right and bottom edges exclusive.
     */
    private boolean hover(int x, int y, int w, int h) {
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    private Btn btn(int x, int y, int w, int h, String label, Runnable action) {
        return btn(x, y, w, h, label, C_BTN, C_BTN_H, true, action);
    }

    /**
     * Paints a button and registers it in btns in one step; a disabled button uses C_BTN_OFF and
     * dim text and never shows hover, and the label is cut to fit w - 4 px and centred.
     */
    private Btn btn(int x, int y, int w, int h, String label, int c, int hoverColor, boolean en, Runnable action) {
        Btn b = new Btn();
        b.x = x;
        b.y = y;
        b.w = w;
        b.h = h;
        b.label = label;
        b.color = c;
        b.hover = hoverColor;
        b.enabled = en;
        b.run = action;
        btns.add(b);
        boolean hv = en && hover(x, y, w, h);
        rrect(x, y, w, h, !en ? C_BTN_OFF : hv ? hoverColor : c);
        // A translucent one-pixel line along the bottom edge marks the hovered button.
        if (hv) func_73734_a(x + 1, y + h - 1, x + w - 1, y + h, 0x60FFFFFF);
        String s = field_146289_q.func_78269_a(label, w - 4);
        field_146289_q.func_175063_a(s, x + (w - field_146289_q.func_78256_a(s)) / 2f, y + (h - 8) / 2f + 0.5f,
                en ? T_MAIN : T_DIM);
        return b;
    }

    /** Двухшаговая кнопка: первый клик взводит, второй шлёт. */
    private void danger(int x, int y, int w, int h, String label, String key, Runnable action) {
        // Armed only when this button's key is the stored key and fewer than 3000 ms have passed
        // since the first click.
        boolean armed = key.equals(confirmKey) && System.currentTimeMillis() < confirmUntil;
        // The lambda captures the armed value computed during this draw, so a click confirms only
        // if the button showed the confirm label in the frame the click hit-tests.
        btn(x, y, w, h, armed ? "Точно? Ещё раз" : label, armed ? C_RED_H : C_RED, C_RED_H, true, () -> {
            if (armed) {
                confirmKey = null;
                action.run();
            } else {
                // The first click only arms the key; arming another danger button replaces it, so
                // only one confirmation can be pending at a time.
                confirmKey = key;
                confirmUntil = System.currentTimeMillis() + 3000;
            }
        });
    }

    /**
     * Shows the state in the label and uses the green colours when on; the action decides what the
     * click sends.
     */
    private Btn toggle(int x, int y, int w, int h, String name, boolean on, Runnable action) {
        return btn(x, y, w, h, name + (on ? ": ВКЛ" : ": ВЫКЛ"), on ? C_GREEN : C_BTN, on ? C_GREEN_H : C_BTN_H,
                true, action);
    }

    private void text(String s, int x, int y, int c) {
        field_146289_q.func_175063_a(s, x, y, c);
    }

    private void textTrim(String s, int x, int y, int w, int c) {
        text(field_146289_q.func_78269_a(s, w), x, y, c);
    }

    /**
     * Draws the 16 px frame outside the widget, highlighted when focused, then the widget, then
     * the hint text only while the field is empty and unfocused.
     */
    private void drawField(String id) {
        GuiTextField f = fields.get(id);
        // Undoes the 4 px inset applied in field() to recover the outer frame.
        int x = f.field_146209_f - 4, y = f.field_146210_g - 4, w = f.field_146218_h + 8, h = 16;
        rrect(x, y, w, h, f.func_146206_l() ? C_ACC : C_LINE);
        rrect(x + 1, y + 1, w - 2, h - 2, C_FIELD);
        f.func_146194_f();
        if (f.func_146179_b().isEmpty() && !f.func_146206_l())
            textTrim(hints.get(id), f.field_146209_f, f.field_146210_g, f.field_146218_h, T_DIM);
    }

    /**
     * Returns "" for a null object, a missing key or a JSON null, so callers can compare and
     * concatenate without null checks.
     */
    private static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /**
     * Any failure, including a null object or a missing key, yields 0; l and b behave the same
     * with 0 and false.
     */
    private static int i(JsonObject o, String k) {
        try { return o.get(k).getAsInt(); } catch (Exception e) { return 0; }
    }

    private static long l(JsonObject o, String k) {
        try { return o.get(k).getAsLong(); } catch (Exception e) { return 0; }
    }

    private static boolean b(JsonObject o, String k) {
        try { return o.get(k).getAsBoolean(); } catch (Exception e) { return false; }
    }

    /**
     * Redraws the whole panel each frame: background and header, server summary, sidebar tabs and
     * voice button, then the active tab, the input fields on top and the fading result message.
     */
    @Override
    public void func_73863_a(int mx, int my, float pt) {
        mouseX = mx;
        mouseY = my;
        // Buttons from the previous frame are dropped here; every button below is re-registered
        // during this draw.
        btns.clear();
        func_73734_a(0, 0, field_146294_l, field_146295_m, 0x90000000);
        rrect(px - 1, py - 1, pw + 2, ph + 2, C_LINE);
        rrect(px, py, pw, ph, C_BG);
        func_73734_a(px, py, px + sw, py + ph, C_SIDE);
        func_73734_a(px + sw, py, px + pw, py + 24, C_HEAD);
        func_73734_a(px + sw, py + 24, px + pw, py + 25, C_LINE);

        JsonObject st = ScAdminMod.state;
        // srv stays null until the first state arrives, and the header, voice button and
        // server-related tabs check it first.
        JsonObject srv = st != null ? st.getAsJsonObject("srv") : null;

        // шапка + сайдбар
        text("\u2726 WarPlanets", px + 8, py + 8, T_GOLD);
        text("Панель администратора", px + sw + 8, py + 8, T_MAIN);
        if (srv != null) {
            double tps = srv.get("tps").getAsDouble();
            String info = "TPS " + tps + "   " + i(srv, "online") + "/" + i(srv, "maxp") + " игроков"
                    + "   RAM " + l(srv, "memUsed") + "/" + l(srv, "memMax") + " МБ";
            int iw = field_146289_q.func_78256_a(info);
            // The summary colour follows TPS: 18 or more is normal, 14 up to 18 is gold and below
            // 14 is red.
            text(info, px + pw - iw - 8, py + 8, tps >= 18 ? T_SUB : tps >= 14 ? T_GOLD : T_BAD);
        } else {
            text("загрузка данных с сервера...", px + pw - 160, py + 8, T_SUB);
        }
        for (int t = 0; t < TABS.length; t++) {
            final int tt = t;
            int y = py + 30 + t * 20;
            boolean sel = tab == t;
            boolean hv = hover(px + 4, y, sw - 8, 17);
            // Tab buttons are painted by hand rather than through btn(), so they are added to btns
            // directly below.
            rrect(px + 4, y, sw - 8, 17, sel ? C_BTN : (hv ? 0xFF16233D : C_SIDE));
            if (sel) func_73734_a(px + 4, y + 2, px + 6, y + 15, C_ACC);
            text(TABS[t], px + 12, y + 5, sel ? T_MAIN : T_SUB);
            Btn b = new Btn();
            b.x = px + 4;
            b.y = y;
            b.w = sw - 8;
            b.h = 17;
            b.enabled = true;
            // Changing tab also resets the shared scroll so the new list starts at its top.
            b.run = () -> {
                tab = tt;
                scroll = 0;
            };
            btns.add(b);
        }
        if (srv != null) {
            Boolean cv = clientVoice();
            // If clientVoice() cannot read the local flag it returns null, and the server-reported
            // value is used instead.
            boolean voice = cv != null ? cv : b(srv, "voice"); // значение с клиента важнее серверного
            int vy = py + 30 + TABS.length * 20 + 10;
            int vw = sw - 8, vh = 34;
            boolean hv = hover(px + 4, vy, vw, vh);
            // While voice is on, the border alternates colour every 600 ms.
            boolean blink = voice && (System.currentTimeMillis() / 600) % 2 == 0;
            rrect(px + 3, vy - 1, vw + 2, vh + 2, voice ? (blink ? 0xFFFF5555 : C_RED_H) : (hv ? C_ACC : C_LINE));
            rrect(px + 4, vy, vw, vh, voice ? (hv ? C_RED_H : C_RED) : (hv ? C_BTN_H : C_BTN));
            String l1 = "\u266b Громкая связь", l2 = voice ? "\u25cf ВКЛЮЧЕНА" : "выключена";
            text(l1, px + 4 + (vw - field_146289_q.func_78256_a(l1)) / 2, vy + 6, T_MAIN);
            text(l2, px + 4 + (vw - field_146289_q.func_78256_a(l2)) / 2, vy + 19, voice ? 0xFFFFE0E0 : T_SUB);
            Btn vb = new Btn();
            vb.x = px + 4;
            vb.y = vy;
            vb.w = vw;
            vb.h = vh;
            vb.enabled = true;
            vb.run = () -> {
                // Sends the opposite of the state shown in this frame, then requests fresh state
                // so the button updates.
                ScAdminMod.act("voice", "v", voice ? "0" : "1");
                ScAdminMod.request();
            };
            btns.add(vb);
            if (hv) {
                String tip = voice ? "Тебя слышит весь сервер. Нажми, чтобы выключить"
                        : "Нажми: тебя услышат все игроки на сервере";
                int tw = field_146289_q.func_78256_a(tip);
                func_73734_a(mouseX + 8, mouseY - 14, mouseX + 14 + tw, mouseY - 2, 0xF0000000);
                text(tip, mouseX + 11, mouseY - 12, T_MAIN);
            }
        }
        // A negative restartIn means no restart is scheduled; otherwise the countdown in seconds
        // is shown under the voice button.
        if (srv != null && i(srv, "restartIn") >= 0) {
            int ry = py + 30 + TABS.length * 20 + 10 + 38;
            text("Рестарт", px + 10, ry, T_BAD);
            text("через " + i(srv, "restartIn") + " с", px + 10, ry + 10, T_BAD);
        }
        text("Tab/Esc - закрыть", px + 6, py + ph - 12, T_DIM);

        // Tabs are drawn only after a state exists, and the input fields below follow the same
        // condition.
        if (st == null) {
            text("Ждём ответ сервера...", cx, cy + 10, T_SUB);
        } else {
            switch (tab) {
                case 0: drawPlayers(st); break;
                case 1: drawBans(); break;
                case 2: drawServer(srv); break;
                case 3: drawWorlds(st); break;
                case 4: drawMoon(srv); break;
                case 5: drawSpawn(st); break;
                default: drawLog(); break;
            }
        }
        // поля ввода поверх вкладки
        for (String id : fields.keySet())
            if (fieldTab.get(id) == tab && st != null) drawField(id);

        long age = System.currentTimeMillis() - ScAdminMod.resTime;
        if (age < 8000 && !ScAdminMod.resMsg.isEmpty()) {
            // The result message shows for 8 seconds and fades during the last 2; at age 7000 ms
            // the alpha is 255 * 1000 / 2000 = 127, and below 9 it is not drawn.
            int a = age > 6000 ? (int) (255 * (8000 - age) / 2000) : 255, c = (ScAdminMod.resOk ? T_OK : T_BAD) & 0xFFFFFF;
            // The fade alpha is packed into the top byte of the RGB part of the chosen colour.
            if (a > 8) textTrim(ScAdminMod.resMsg, cx, py + ph - 13, cw, (a << 24) | c);
        }
        super.func_73863_a(mx, my, pt);
    }

    /** Свой статус громкой связи - берём у мода голосовой связи рефлексией, без прямой зависимости. */
    private static Field voiceField;
    /**
     * Set before the first lookup attempt, so the reflective lookup runs at most once per game
     * session even when it fails.
     */
    private static boolean voiceLookup;

    /**
     * Returns the local broadcast flag as a Boolean, or null when the class or field is missing,
     * the field is not static or its value is not a Boolean.
     */
    static Boolean clientVoice() {
        try {
            if (!voiceLookup) {
                voiceLookup = true;
                voiceField = Class.forName("starcraft.voice.client.ClientProxy").getDeclaredField("broadcastOn");
                voiceField.setAccessible(true);
            }
            if (voiceField == null) return null;
            Object v = Modifier.isStatic(voiceField.getModifiers()) ? voiceField.get(null) : null;
            return v instanceof Boolean ? (Boolean) v : null;
        } catch (Throwable t) {
            // Any failure clears the field, so later calls return null without retrying.
            voiceField = null;
            return null;
        }
    }

    // =====================  Вкладка: игроки  =====================

    private void drawPlayers(JsonObject st) {
        // Builds the player list on the left with head, world, ping and a select button per row,
        // then the details and a grid of action buttons for the selected player on the right.
        JsonArray pl = ScAdminMod.arr(st, "players");
        int lw = listW();
        final int rowH = 20;
        rrect(cx, cy, lw, ch, 0x40000000);
        // Rows are 20 px, so with ch 282 there are (282 - 4) / 20 = 13 visible rows, and scroll is
        // clamped to 0..size - 13.
        int visible = (ch - 4) / rowH;
        scroll = Math.max(0, Math.min(scroll, Math.max(0, pl.size() - visible)));
        JsonObject sel = null;
        for (JsonElement el : pl) if (s(el.getAsJsonObject(), "n").equals(selPlayer)) sel = el.getAsJsonObject();
        // If the remembered player is not online, the first player in the list becomes the
        // selection.
        if (sel == null && pl.size() > 0) {
            sel = pl.get(0).getAsJsonObject();
            selPlayer = s(sel, "n");
        }
        for (int k = 0; k < visible && k + scroll < pl.size(); k++) {
            JsonObject p = pl.get(k + scroll).getAsJsonObject();
            int y = cy + 2 + k * rowH;
            final String n = s(p, "n");
            boolean isSel = n.equals(selPlayer);
            if (isSel || hover(cx + 2, y, lw - 4, rowH - 2))
                rrect(cx + 2, y, lw - 4, rowH - 2, isSel ? C_ROW_SEL : C_ROW);
            // скин и пинг из таблицы игроков клиента, голова - фронтальная грань (8..15)
            NetworkPlayerInfo info = null;
            // The client's own player table is looked up first by the UUID in "u" and then by
            // nick; an invalid UUID or missing entry leaves info null.
            try { info = field_146297_k.func_147114_u().func_175102_a(UUID.fromString(s(p, "u"))); } catch (Exception ignored) {}
            if (info == null) try { info = field_146297_k.func_147114_u().func_175104_a(n); } catch (Exception ignored) {}
            drawHead(info, cx + 5, y + 3);
            textTrim((b(p, "op") ? "\u00a76" : "") + n, cx + 21, y + 1, lw - 60, T_MAIN);
            textTrim(s(p, "wn"), cx + 21, y + 10, lw - 30, T_SUB);
            // Without a client table entry the ping is -1 and shown as "?"; below 150 is green,
            // below 300 is gold and anything higher is red.
            int ping = info != null ? info.func_178853_c() : -1;
            String ps = ping < 0 ? "?" : ping + "мс";
            text(ps, cx + lw - 6 - field_146289_q.func_78256_a(ps), y + 1,
                    ping < 0 ? T_DIM : ping < 150 ? T_OK : ping < 300 ? T_GOLD : T_BAD);
            Btn b = new Btn();
            b.x = cx + 2;
            b.y = y;
            b.w = lw - 4;
            b.h = rowH - 2;
            b.enabled = true;
            b.run = () -> selPlayer = n;
            btns.add(b);
        }
        if (pl.size() == 0) text("Никого нет в сети", cx + 6, cy + 6, T_SUB);

        int dx = cx + lw + 8, dw = cw - lw - 8;
        // With an empty player list there is no selection and the detail column stays blank.
        if (sel == null) return;
        final String n = s(sel, "n");
        // self is true when the selected nick equals the local player's name; it disables actions
        // such as ban, teleport and inventory for oneself.
        boolean self = field_146297_k.field_71439_g != null && n.equals(field_146297_k.field_71439_g.func_70005_c_());
        text("\u00a7l" + n + (b(sel, "op") ? "  \u00a76[OP]" : "") + (self ? "  \u00a77(вы)" : ""), dx, cy, T_MAIN);
        String[] gms = {"Выживание", "Творческий", "Приключение", "Наблюдатель"};
        int gm = i(sel, "gm");
        // Game mode numbers 0..3 index gms, and any other value shows "?".
        textTrim(s(sel, "wn") + "  •  " + s(sel, "pos") + "  •  " + (gm >= 0 && gm < 4 ? gms[gm] : "?"),
                dx, cy + 12, dw, T_SUB);
        textTrim("\u2764 " + i(sel, "hp") + "/" + i(sel, "mhp") + "   \u2615 " + i(sel, "food") + "/20"
                + "   Ур. " + i(sel, "lvl") + "   IP " + s(sel, "ip"), dx, cy + 22, dw, T_SUB);
        // 0 means not muted, a positive value is an epoch-millisecond end time shown as day.month
        // hour:minute, and a negative value means permanent.
        long mute = l(sel, "mute");
        StringBuilder stt = new StringBuilder();
        if (mute != 0) stt.append("\u00a7cМут")
                .append(mute > 0 ? " до " + new SimpleDateFormat("dd.MM HH:mm").format(new Date(mute)) : " навсегда")
                .append("  ");
        if (b(sel, "frz")) stt.append("\u00a7bЗаморожен  ");
        if (i(sel, "warns") > 0) stt.append("\u00a7eПредупреждений: ").append(i(sel, "warns"));
        if (stt.length() == 0) stt.append("\u00a7aНарушений нет");
        textTrim(stt.toString(), dx, cy + 33, dw, T_MAIN);

        // кнопки действий: сетка в 3 колонки
        int by = cy + 72, cols = 3, gap = 3, bh = ch > 230 ? 15 : 13, bw = (dw - gap * (cols - 1)) / cols;
        // Reason and duration are read in this frame and captured by every action lambda below; an
        // empty duration labels ban and mute as permanent.
        String r = fv("reason"), d = fv("dur");
        boolean muted = mute != 0, frz = b(sel, "frz"), op = b(sel, "op");
        BiFunction<Integer, Integer, int[]> pos =
                (col, row) -> new int[]{dx + col * (bw + gap), by + row * (bh + gap)};
        // Each row is {label, action, needs two-step confirm, enabled}; entries fill the grid left
        // to right, so entry q goes to column q % 3 and row q / 3.
        Object[][] list = {
                {"Кикнуть", "kick", false, true},
                {d.isEmpty() ? "Бан навсегда" : "Бан на " + d, "ban", true, !self},
                {"Бан по IP", "banip", true, !self},
                {muted ? "Снять мут" : (d.isEmpty() ? "Мут навсегда" : "Мут на " + d),
                        muted ? "unmute" : "mute", false, true},
                {"Предупредить", "warn", false, true},
                {"Снять предупр.", "clearwarns", false, i(sel, "warns") > 0},
                {"ТП к игроку", "tpto", false, !self},
                {"ТП к себе", "tphere", false, !self},
                {frz ? "Разморозить" : "Заморозить", frz ? "unfreeze" : "freeze", false, !self || frz},
                {"Выживание", "gm0", false, gm != 0},
                {"Творческий", "gm1", false, gm != 1},
                {"Наблюдатель", "gm3", false, gm != 3},
                {"Вылечить", "heal", false, true},
                {"Накормить", "feed", false, true},
                {"Приключение", "gm2", false, gm != 2},
                {"Инвентарь", "inv", false, !self},
                {"Эндер-сундук", "ender", false, true},
                {op ? "Снять OP" : "Выдать OP", op ? "deop" : "op", true, !self || !op},
        };
        for (int q = 0; q < list.length; q++) {
            final String label = (String) list[q][0];
            final String act = (String) list[q][1];
            final boolean dang = (Boolean) list[q][2];
            final boolean en = (Boolean) list[q][3];
            int[] p = pos.apply(q % cols, q / cols);
            // Rows that would cross the bottom of the content area are dropped, and every later
            // entry is skipped with them.
            if (p[1] + bh > cy + ch) break;
            final Runnable run = () -> {
                // Game-mode actions send the digit after "gm" as the mode, so "gm3" sends "3"; all
                // other actions send player, reason and duration.
                if (act.startsWith("gm")) ScAdminMod.act("gm", "p", n, "m", act.substring(2));
                else ScAdminMod.act(act, "p", n, "r", r, "d", d);
            };
            if (!en) btn(p[0], p[1], bw, bh, label, C_BTN, C_BTN_H, false, null);
            else if (dang) danger(p[0], p[1], bw, bh, label, act + ":" + n, run);
            else btn(p[0], p[1], bw, bh, label, run);
        }
    }

    /**
     * Draws the selected skin's face region and then the hat layer over it, both scaled to 12x12
     * from a 64x64 texture; without client info the default skin resource is used.
     */
    private void drawHead(NetworkPlayerInfo info, int x, int y) {
        ResourceLocation skin = info != null ? info.func_178837_g()
                : new ResourceLocation("textures/entity/steve.png");
        field_146297_k.func_110434_K().func_110577_a(skin);
        GlStateManager.func_179131_c(1, 1, 1, 1);
        GlStateManager.func_179147_l();
        Gui.func_152125_a(x, y, 8, 8, 8, 8, 12, 12, 64, 64);     // фронтальная грань
        Gui.func_152125_a(x, y, 40, 8, 8, 8, 12, 12, 64, 64);    // поверх - шляпа
    }

    // =====================  Вкладка: баны  =====================

    private void drawBans() {
        // Offline ban form on top, then a scrollable table of bans with an unban button per row.
        JsonObject bn = ScAdminMod.bans;
        final String nick = fv("bnick"), r = fv("breason"), d = fv("bdur");
        // The confirm key includes the typed nick, so editing the nick after arming disarms the
        // button.
        danger(cx + cw - 64, cy, 64, 16, "Забанить", "banoff:" + nick, () -> {
            ScAdminMod.act("ban", "p", nick, "r", r, "d", d);
            // Only the nick field is cleared after banning; reason and duration are kept for the
            // next ban.
            fields.get("bnick").func_146180_a("");
        });
        text("Срок: пусто = навсегда, 30m / 2h / 7d. Ник можно вводить и для тех, кого нет в сети.", cx, cy + 20,
                T_DIM);

        JsonArray list = ScAdminMod.arr(bn, "list");
        int top = cy + 32, rowH = 16;
        func_73734_a(cx, top, cx + cw, top + 12, C_HEAD);
        // Column x positions; the "До" and "Кто" columns are measured from the right edge, leaving
        // 64 px for the unban button.
        int c1 = cx + 4, c2 = cx + 92, c3 = cx + cw - 64 - 150, c4 = cx + cw - 64 - 70;
        text("Ник / IP", c1, top + 2, T_SUB);
        text("Причина", c2, top + 2, T_SUB);
        text("До", c3, top + 2, T_SUB);
        text("Кто", c4, top + 2, T_SUB);
        // Rows are 16 px below a 12 px header; the 14 px subtracted accounts for the header and
        // its gap.
        int visible = (cy + ch - top - 14) / rowH;
        scroll = Math.max(0, Math.min(scroll, Math.max(0, list.size() - visible)));
        for (int k = 0; k < visible && k + scroll < list.size(); k++) {
            JsonObject e = list.get(k + scroll).getAsJsonObject();
            int y = top + 14 + k * rowH;
            // Every even row gets a faint stripe.
            if (k % 2 == 0) func_73734_a(cx, y - 1, cx + cw, y + rowH - 1, 0x18FFFFFF);
            final String n = s(e, "n");
            textTrim(n, c1, y + 3, c2 - c1 - 4, T_MAIN);
            textTrim(s(e, "r"), c2, y + 3, c3 - c2 - 4, T_SUB);
            textTrim(s(e, "exp"), c3, y + 3, c4 - c3 - 4, T_SUB);
            textTrim(s(e, "by"), c4, y + 3, cx + cw - 66 - c4, T_DIM);
            btn(cx + cw - 62, y, 62, rowH - 2, "Разбанить", C_GREEN, C_GREEN_H, true,
                    () -> ScAdminMod.act("unban", "p", n));
        }
        if (list.size() == 0) text("Банов нет", cx + 4, top + 16, T_SUB);
        else if (bn != null && i(bn, "total") > list.size())
            text("Показаны последние " + list.size() + " из " + i(bn, "total"), cx + 4, cy + ch - 10, T_DIM);
    }

    // =====================  Вкладка: сервер  =====================

    private void drawServer(JsonObject srv) {
        // Two columns of server controls; it does nothing until the server section of the state
        // exists.
        if (srv == null) return;
        if (!filledServerFields) {
            filledServerFields = true;
            // Each field is prefilled from the server only if the admin has not typed anything
            // into it yet.
            if (fv("maxp").isEmpty()) fields.get("maxp").func_146180_a(String.valueOf(i(srv, "maxp")));
            // Section-sign colour codes are turned into '&' for editing, which is the form the
            // MOTD hint describes.
            if (fv("motd").isEmpty()) fields.get("motd").func_146180_a(s(srv, "motd").replace('\u00a7', '&'));
            if (fv("vd").isEmpty()) fields.get("vd").func_146180_a(s(srv, "vd"));
        }
        int colW = (cw - 10) / 2, lx = cx, rx = cx + colW + 10, lab = 70, rh = 19;

        // ---- левая колонка: рестарт, мир, белый список, операторы ----
        text("Перезапуск", lx, cy + 4, T_SUB);
        boolean rs = i(srv, "restartIn") >= 0;
        // While a restart is pending, the danger button is replaced by a green cancel button
        // showing the remaining seconds.
        if (rs) btn(lx + lab + 32, cy, colW - lab - 32, 16, "Отменить (" + i(srv, "restartIn") + " с)",
                C_GREEN, C_GREEN_H, true, () -> ScAdminMod.act("cancelrestart"));
        else danger(lx + lab + 32, cy, colW - lab - 32, 16, "Перезапустить", "restart",
                () -> ScAdminMod.act("restart", "s", fv("rsec").isEmpty() ? "60" : fv("rsec")));
        text("Мир", lx, cy + rh + 4, T_SUB);
        btn(lx + lab, cy + rh, colW - lab, 16, "Сохранить мир", () -> ScAdminMod.act("save"));

        boolean wl = b(srv, "wl");
        text("Белый список", lx, cy + 2 * rh + 4, T_SUB);
        toggle(lx + lab, cy + 2 * rh, colW - lab, 16, "Белый список", wl,
                () -> ScAdminMod.act("wl", "v", wl ? "0" : "1"));
        text("Ник", lx, cy + 3 * rh + 4, T_SUB);
        final String wn = fv("wlnick");
        // The + and − buttons are disabled while the nick field is empty; both clear the field
        // after sending.
        btn(lx + colW - 46, cy + 3 * rh, 22, 16, "+", C_GREEN, C_GREEN_H, !wn.isEmpty(), () -> {
            ScAdminMod.act("wladd", "p", wn);
            fields.get("wlnick").func_146180_a("");
        });
        btn(lx + colW - 22, cy + 3 * rh, 22, 16, "\u2212", C_RED, C_RED_H, !wn.isEmpty(), () -> {
            ScAdminMod.act("wlrem", "p", wn);
            fields.get("wlnick").func_146180_a("");
        });

        // wrapList returns the y below its last line, so the operators list and uptime stack under
        // a whitelist of any length.
        int y = cy + 4 * rh + 2;
        y = wrapList("В белом списке: ", ScAdminMod.arr(srv, "wlist"), lx, y, colW, "пусто");
        y = wrapList("Операторы: ", ScAdminMod.arr(srv, "ops"), lx, y + 4, colW, "нет");
        long up = l(srv, "uptime");
        // The value is split into hours and minutes; for example 7384 gives 2 h 3 min.
        text("Аптайм: " + (up / 3600) + " ч " + ((up % 3600) / 60) + " мин", lx, y + 6, T_DIM);

        // ---- правая колонка: игроки, MOTD, сложность, PvP ----
        text("Макс. игроков", rx, cy + 4, T_SUB);
        // The OK buttons read their field at click time rather than at draw time.
        btn(rx + colW - 26, cy, 26, 16, "OK", () -> ScAdminMod.act("maxp", "v", fv("maxp")));
        text("MOTD", rx, cy + rh + 4, T_SUB);
        btn(rx + colW - 26, cy + rh, 26, 16, "OK", () -> ScAdminMod.act("motd", "v", fv("motd")));
        text("Прорисовка", rx, cy + 2 * rh + 4, T_SUB);
        btn(rx + colW - 26, cy + 2 * rh, 26, 16, "OK", () -> ScAdminMod.act("vd", "v", fv("vd")));

        text("Сложность", rx, cy + 3 * rh + 4, T_SUB);
        String[] dn = {"Мирн.", "Лёгк.", "Норм.", "Сложн."};
        // Four difficulty buttons share the width after the label with 2 px gaps; the one equal to
        // the server's value is green.
        int diff = i(srv, "diff"), dbw = (colW - lab - 6) / 4;
        for (int q = 0; q < 4; q++) {
            final int qq = q;
            btn(rx + lab + q * (dbw + 2), cy + 3 * rh, dbw, 16, dn[q], q == diff ? C_GREEN : C_BTN,
                    q == diff ? C_GREEN_H : C_BTN_H, true, () -> ScAdminMod.act("diff", "v", String.valueOf(qq)));
        }
        boolean pvp = b(srv, "pvp");
        text("PvP", rx, cy + 4 * rh + 4, T_SUB);
        toggle(rx + lab, cy + 4 * rh, colW - lab, 16, "PvP", pvp,
                () -> ScAdminMod.act("pvp", "v", pvp ? "0" : "1"));

        text("Объявление", rx, cy + 5 * rh + 4, T_SUB);
        final String bc = fv("bc");
        // The send button is disabled while the announcement text is empty and clears the field
        // after sending.
        btn(rx + colW - 26, cy + 5 * rh, 26, 16, "\u27a4", C_BTN, C_BTN_H, !bc.isEmpty(), () -> {
            ScAdminMod.act("bc", "v", bc);
            fields.get("bc").func_146180_a("");
        });

        // примечание про live-настройки
        int ny = cy + 6 * rh + 4;
        text("MOTD и лимит игроков действуют сразу.", rx, ny, T_DIM);
        text("Прорисовка - после перезапуска.", rx, ny + 10, T_DIM);
        text("Рестарт: старт.bat поднимет сервер сам.", rx, ny + 20, T_DIM);
    }

    /** Список имён переносится на строки колонки (не вылезает вправо). */
    private int wrapList(String title, JsonArray a, int x, int y, int w, String empty) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : a) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(e.getAsString());
        }
        String all = "\u00a77" + title + "\u00a7f" + (sb.length() == 0 ? empty : sb.toString());
        List<String> lines = field_146289_q.func_78271_c(all, w);
        for (int q = 0; q < lines.size() && q < 4; q++) text(lines.get(q), x, y + q * 10, T_MAIN);
        // The next y moves by 10 px per drawn line, at most 40 px.
        return y + Math.min(4, lines.size()) * 10;
    }

    // =====================  Вкладка: миры  =====================

    private void drawWorlds(JsonObject st) {
        // World list on the left, with the selected world's time, weather and rule toggles on the
        // right; selection falls back to the first world the same way as on the players tab.
        JsonArray ws = ScAdminMod.arr(st, "worlds");
        int lw = listW();
        final int rowH = 20;
        rrect(cx, cy, lw, ch, 0x40000000);
        int visible = (ch - 4) / rowH;
        scroll = Math.max(0, Math.min(scroll, Math.max(0, ws.size() - visible)));
        JsonObject sel = null;
        for (JsonElement el : ws) if (s(el.getAsJsonObject(), "n").equals(selWorld)) sel = el.getAsJsonObject();
        if (sel == null && ws.size() > 0) {
            sel = ws.get(0).getAsJsonObject();
            selWorld = s(sel, "n");
        }
        for (int k = 0; k < visible && k + scroll < ws.size(); k++) {
            JsonObject w = ws.get(k + scroll).getAsJsonObject();
            int y = cy + 2 + k * rowH;
            final String n = s(w, "n");
            boolean isSel = n.equals(selWorld);
            if (isSel || hover(cx + 2, y, lw - 4, rowH - 2))
                rrect(cx + 2, y, lw - 4, rowH - 2, isSel ? C_ROW_SEL : C_ROW);
            textTrim(s(w, "wn"), cx + 6, y + 1, lw - 30, T_MAIN);
            textTrim(n + "  •  чанков " + i(w, "ch"), cx + 6, y + 10, lw - 10, T_DIM);
            String pc = i(w, "pl") + "\u263a";
            text(pc, cx + lw - 6 - field_146289_q.func_78256_a(pc), y + 1, i(w, "pl") > 0 ? T_OK : T_DIM);
            Btn b = new Btn();
            b.x = cx + 2;
            b.y = y;
            b.w = lw - 4;
            b.h = rowH - 2;
            b.enabled = true;
            b.run = () -> selWorld = n;
            btns.add(b);
        }
        if (sel == null) return;
        int dx = cx + lw + 8, dw = cw - lw - 8;
        final String n = s(sel, "n");
        long t = l(sel, "time");
        // тик 0 = 06:00, 1000 тиков = 1 час
        int hh = (int) (((t / 1000) + 6) % 24), mm = (int) ((t % 1000) * 60 / 1000);
        text("\u00a7l" + s(sel, "wn") + "\u00a7r\u00a77  (" + n + ")", dx, cy, T_MAIN);
        String weather = b(sel, "thunder") ? "гроза" : (b(sel, "storm") ? "дождь" : "ясно");
        textTrim("Время " + String.format("%02d:%02d", hh, mm) + " (" + t + ")  •  погода: " + weather,
                dx, cy + 12, dw, T_SUB);
        textTrim("Игроков " + i(sel, "pl") + "  •  чанков " + i(sel, "ch")
                + "  •  сущностей " + i(sel, "ent"), dx, cy + 22, dw, T_SUB);

        int y = cy + 38, gap = 3, bw4 = (dw - 3 * gap) / 4;
        text("Время", dx, y, T_SUB);
        // The tick values sent for morning, day, evening and night; under the mapping above they
        // show as 06:00, 12:00, 18:00 and 00:00.
        String[][] times = {{"Утро", "0"}, {"День", "6000"}, {"Вечер", "12000"}, {"Ночь", "18000"}};
        for (int q = 0; q < 4; q++) {
            final String v = times[q][1];
            btn(dx + q * (bw4 + gap), y + 10, bw4, 15, times[q][0],
                    () -> ScAdminMod.act("time", "w", n, "v", v));
        }
        y += 30;
        text("Погода", dx, y, T_SUB);
        int bw3 = (dw - 2 * gap) / 3;
        String[][] wt = {{"Ясно", "clear"}, {"Дождь", "rain"}, {"Гроза", "thunder"}};
        for (int q = 0; q < 3; q++) {
            final String v = wt[q][1];
            btn(dx + q * (bw3 + gap), y + 10, bw3, 15, wt[q][0],
                    () -> ScAdminMod.act("weather", "w", n, "v", v));
        }
        y += 30;
        text("Правила мира", dx, y, T_SUB);
        // If rules is absent, s() returns "" for every key and all toggles show as off.
        JsonObject rules = sel.getAsJsonObject("rules");
        String[][] rn = {
                {"doDaylightCycle", "Смена дня"},
                {"doWeatherCycle", "Смена погоды"},
                {"keepInventory", "Сохр. инвентарь"},
                {"mobGriefing", "Мобы ломают"},
                {"doMobSpawning", "Спавн мобов"},
                {"doFireTick", "Огонь растёт"},
                {"naturalRegeneration", "Регенерация"},
                {"showDeathMessages", "Сообщ. о смерти"},
                {"announceAdvancements", "Достижения"},
        };
        int bw2 = (dw - gap) / 2;
        for (int q = 0; q < rn.length; q++) {
            final String key = rn[q][0];
            // The server sends rule values as strings, so only the exact text "true" counts as on.
            boolean on = "true".equals(s(rules, key));
            int bx = dx + (q % 2) * (bw2 + gap), by = y + 10 + (q / 2) * 17;
            // Toggles are laid out two per row, 17 px apart, and rows that do not fit in the
            // content area are not drawn.
            if (by + 15 > cy + ch) break;
            toggle(bx, by, bw2, 15, rn[q][1], on,
                    () -> ScAdminMod.act("rule", "w", n, "k", key, "v", on ? "false" : "true"));
        }
    }

    // =====================  Вкладка: опасности Луны  =====================

    private void drawMoon(JsonObject srv) {
        // Buttons for the hazard events and service commands, then the status lines sent by the
        // server, wrapped to the width.
        if (srv == null) return;
        boolean mod = b(srv, "moonMod");
        int gap = 4, lab = 104, bw = (cw - lab - gap) / 2, rh = 20;

        text("\u00a7lОпасности Луны", cx, cy, T_MAIN);
        // The moonMod flag only adds a warning; the buttons remain active either way.
        if (!mod) text("\u00a7cМод StarCraftHazards не найден на сервере", cx + 110, cy, T_BAD);

        int y = cy + 14;
        text("\u2604 Метеоритный дождь", cx, y + 4, T_SUB);
        // The immediate variants need a second click, while the warned variants and the stop
        // button send at once.
        danger(cx + lab, y, bw, 16, "Сейчас", "moon:meteor_now", () -> ScAdminMod.act("moon", "v", "meteor_now"));
        btn(cx + lab + bw + gap, y, bw, 16, "С предупреждением", () -> ScAdminMod.act("moon", "v", "meteor"));
        y += rh;
        text("\u2600 Солнечная буря", cx, y + 4, T_SUB);
        danger(cx + lab, y, bw, 16, "Сейчас", "moon:storm_now", () -> ScAdminMod.act("moon", "v", "storm_now"));
        btn(cx + lab + bw + gap, y, bw, 16, "С предупреждением", () -> ScAdminMod.act("moon", "v", "storm"));
        y += rh;
        text("События", cx, y + 4, T_SUB);
        btn(cx + lab, y, cw - lab, 16, "\u25a0 Остановить все события", C_GREEN, C_GREEN_H, true,
                () -> ScAdminMod.act("moon", "v", "stop"));
        y += rh;
        text("Сервис", cx, y + 4, T_SUB);
        int bw3 = (cw - lab - 2 * gap) / 3;
        btn(cx + lab, y, bw3, 16, "Статус", () -> ScAdminMod.act("moon", "v", "status"));
        btn(cx + lab + bw3 + gap, y, bw3, 16, "Проверка (тут)", () -> ScAdminMod.act("moon", "v", "test"));
        btn(cx + lab + 2 * (bw3 + gap), y, bw3, 16, "Перезагр. конфиг", () -> ScAdminMod.act("moon", "v", "reload"));

        // строки состояния событий, присланные сервером
        y += rh + 6;
        func_73734_a(cx, y, cx + cw, y + 1, C_LINE);
        y += 5;
        text("Состояние (обновляется само):", cx, y, T_SUB);
        y += 12;
        JsonArray lines = ScAdminMod.arr(srv, "moon");
        if (lines.size() == 0) text(mod ? "нет данных" : "-", cx + 4, y, T_DIM);
        for (JsonElement e : lines) {
            for (String part : field_146289_q.func_78271_c(e.getAsString(), cw - 8)) {
                // Wrapped lines that would pass the bottom of the content area are skipped, but
                // the outer loop still goes through every status entry.
                if (y + 9 > cy + ch) break;
                text(part, cx + 4, y, T_MAIN);
                y += 10;
            }
        }
        // The footer notes are drawn only if the status text ended at least 22 px above the
        // bottom.
        if (y + 22 < cy + ch) {
            text("«Сейчас» бьёт игроков на Луне сразу - нужен второй клик.", cx, cy + ch - 20, T_DIM);
            text("Ответ «Статус» и «Проверка» приходит тебе в чат.", cx, cy + ch - 10, T_DIM);
        }
    }

    // =====================  Вкладка: спавн мобов  =====================

    static int spawnCount = 1;
    /**
     * spawnCount and spawnTarget are static, so the chosen count and target persist across
     * reopenings.
     */
    static int spawnTarget = 0; // 0 - рядом со мной, 1 - рядом с игроком, 2 - куда смотрю
    static String selMob;
    static String selMobName;
    static boolean selMobBoss;

    /**
     * Searchable, grouped mob list on the left; count, target and spawn buttons for the chosen mob
     * on the right.
     */
    private void drawSpawn(JsonObject st) {
        JsonArray all = ScAdminMod.mobs;
        int lw = listW() + 40, rowH = 11, top = cy + 20;
        rrect(cx, top, lw, cy + ch - top, 0x40000000);
        if (all == null) {
            text("Загрузка списка...", cx + 4, top + 4, T_SUB);
            return;
        }

        // Фильтр по поиску + по группам; заголовок группы идёт строкой
        String q = fv("msearch").toLowerCase();
        List<Object[]> rows = new ArrayList<Object[]>(); // {bool header, String/JsonObject}
        String lastG = null;
        for (JsonElement el : all) {
            JsonObject m = el.getAsJsonObject();
            String n = s(m, "n"), id = s(m, "id"), g = s(m, "g");
            if (!q.isEmpty() && !n.toLowerCase().contains(q) && !id.contains(q)) continue;
            // A header row is inserted whenever the group changes from the previous mob, so groups
            // appear as one block only if the server sends each group's mobs together.
            if (!g.equals(lastG)) {
                rows.add(new Object[]{true, g});
                lastG = g;
            }
            rows.add(new Object[]{false, m});
        }
        // Rows are 11 px, and headers take rows too, so they count toward scrolling.
        int visible = (cy + ch - top - 4) / rowH;
        scroll = Math.max(0, Math.min(scroll, Math.max(0, rows.size() - visible)));
        for (int k = 0; k < visible && k + scroll < rows.size(); k++) {
            Object[] r = rows.get(k + scroll);
            int y = top + 2 + k * rowH;
            if ((Boolean) r[0]) {
                text("\u00a7l" + r[1], cx + 4, y + 1, T_GOLD);
                continue;
            }
            JsonObject m = (JsonObject) r[1];
            final String id = s(m, "id");
            boolean sel = id.equals(selMob);
            if (sel || hover(cx + 2, y, lw - 4, rowH))
                func_73734_a(cx + 2, y, cx + lw - 2, y + rowH, sel ? C_ROW_SEL : C_ROW);
            textTrim((b(m, "b") ? "\u00a7c\u2620 \u00a7r" : "") + s(m, "n"), cx + 8, y + 2, lw - 12, T_MAIN);
            Btn b = new Btn();
            b.x = cx + 2;
            b.y = y;
            b.w = lw - 4;
            b.h = rowH;
            b.enabled = true;
            // Picking a boss forces the count to 1, and the count buttons other than 1 are
            // disabled while a boss is selected.
            b.run = () -> {
                selMob = id;
                selMobName = s(m, "n");
                selMobBoss = b(m, "b");
                if (selMobBoss) spawnCount = 1;
            };
            btns.add(b);
        }
        if (rows.isEmpty()) text("Ничего не найдено", cx + 6, top + 4, T_SUB);

        // Правая панель: настройки и кнопки
        int dx = cx + lw + 8, dw = cw - lw - 8, y = cy;
        if (selMob == null) {
            text("Выбери моба слева", dx, y + 4, T_SUB);
        } else {
            textTrim("\u00a7l" + selMobName, dx, y, dw, T_MAIN);
            textTrim(selMob + (selMobBoss ? "  \u00a7c(босс, по одному)" : ""), dx, y + 11, dw, T_DIM);
        }
        y += 26;

        text("Сколько", dx, y, T_SUB);
        int[] counts = {1, 5, 10, 20};
        int cbw = (dw - 9) / 4;
        for (int i = 0; i < 4; i++) {
            final int c = counts[i];
            boolean on = spawnCount == c;
            boolean en = !selMobBoss || c == 1;
            btn(dx + i * (cbw + 3), y + 10, cbw, 15, String.valueOf(c),
                    on ? C_GREEN : C_BTN, on ? C_GREEN_H : C_BTN_H, en, () -> spawnCount = c);
        }
        y += 32;
        text("Где", dx, y, T_SUB);
        // The "at player" target uses the player selected on the players tab and is disabled when
        // there is none.
        final String who = selPlayer != null ? selPlayer : "-";
        String[] tl = {"У меня", "У игрока: " + who, "Куда смотрю"};
        for (int i = 0; i < 3; i++) {
            final int t = i;
            boolean on = spawnTarget == i;
            btn(dx, y + 10 + i * 17, dw, 15, tl[i], on ? C_GREEN : C_BTN, on ? C_GREEN_H : C_BTN_H,
                    i != 1 || selPlayer != null, () -> spawnTarget = t);
        }
        if (spawnTarget == 1)
            text("Игрока выбирай во вкладке «Игроки»", dx, y + 62, T_DIM);
        y += 76;

        final String mob = selMob;
        // Target index 0, 1, 2 is sent as "me", "player", "look".
        final String tgt = spawnTarget == 1 ? "player" : (spawnTarget == 2 ? "look" : "me");
        // A boss is always spawned one at a time, even if spawnCount holds a larger value.
        final int cnt = selMobBoss ? 1 : spawnCount;
        final String pl = selPlayer == null ? "" : selPlayer;
        // The spawn button needs a chosen mob, and also a selected player when the target is "at
        // player".
        btn(dx, y, dw, 20, "\u2795 Заспавнить" + (mob != null ? " \u00d7" + cnt : ""),
                C_ACC, 0xFF5A93F0, mob != null && (spawnTarget != 1 || selPlayer != null),
                () -> ScAdminMod.act("spawn", "e", mob, "n", String.valueOf(cnt), "t", tgt, "p", pl));
        y += 28;
        danger(dx, y, dw, 16, "\u2716 Убрать враждебных мобов рядом (32)", "clearmobs",
                () -> ScAdminMod.act("clearmobs"));
        if (y + 40 < cy + ch) {
            text("Не трогает игроков, мирных, приручённых", dx, y + 22, T_DIM);
            text("и мобов с именем.", dx, y + 32, T_DIM);
        }
    }

    // =====================  Вкладка: журнал  =====================

    private void drawLog() {
        // Shows the newest entries at the bottom; scroll counts lines back from the end.
        List<String> lines = ScAdminMod.log;
        text("Действия администрации (новые снизу). Полный журнал: plugins/StarCraftAdmin/actions.log",
                cx, cy, T_DIM);
        int top = cy + 14, rowH = 10, visible = (ch - 16) / rowH;
        int max = Math.max(0, lines.size() - visible);
        scroll = Math.max(0, Math.min(scroll, max));
        // start is the index of the first visible line; at scroll 0 it is size - visible, so the
        // last lines show, and with fewer lines than rows max is 0 and everything shows from the
        // top.
        int start = max - scroll;
        for (int k = 0; k < visible && start + k < lines.size(); k++) {
            if (start + k < 0) continue;
            String ln = lines.get(start + k);
            // If a line has a double space after its first character, the text before it is drawn
            // dim in a fixed 82 px column and the rest after it.
            int sp = ln.indexOf("  ");
            if (sp > 0) {
                text(ln.substring(0, sp), cx, top + k * rowH, T_DIM);
                textTrim(ln.substring(sp + 2), cx + 82, top + k * rowH, cw - 82, T_MAIN);
            } else textTrim(ln, cx, top + k * rowH, cw, T_MAIN);
        }
        if (lines.isEmpty()) text("Пока пусто", cx, top, T_SUB);
    }

    // =====================  Ввод  =====================

    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException {
        // Fields on the active tab take focus only when clicked inside their 16 px frame, and
        // fields on other tabs always lose focus.
        boolean anyField = false;
        for (Map.Entry<String, GuiTextField> e : fields.entrySet()) {
            if (fieldTab.get(e.getKey()) != tab) {
                e.getValue().func_146195_b(false);
                continue;
            }
            GuiTextField f = e.getValue();
            // The hit box undoes the 4 px inset from field(), so it matches the frame drawn by
            // drawField.
            boolean in = mx >= f.field_146209_f - 4 && mx < f.field_146209_f + f.field_146218_h + 4
                    && my >= f.field_146210_g - 4 && my < f.field_146210_g + 12;
            f.func_146195_b(in);
            if (in) {
                f.func_146192_a(mx, my, button);
                anyField = true;
            }
        }
        // A click that hit a field, or any button other than the first mouse button, is not passed
        // on to the buttons.
        if (anyField || button != 0) return;
        // Searched from last to first so the most recently drawn button wins where rectangles
        // overlap; only the first match runs, after a click sound.
        for (int q = btns.size() - 1; q >= 0; q--) {
            Btn b = btns.get(q);
            if (b.enabled && b.run != null && mx >= b.x && mx < b.x + b.w && my >= b.y && my < b.y + b.h) {
                field_146297_k.func_147118_V().func_147682_a(
                        PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.0f));
                b.run.run();
                return;
            }
        }
    }

    @Override
    protected void func_73869_a(char c, int key) throws IOException {
        GuiTextField focused = null;
        for (Map.Entry<String, GuiTextField> e : fields.entrySet())
            if (fieldTab.get(e.getKey()) == tab && e.getValue().func_146206_l()) focused = e.getValue();
        if (key == Keyboard.KEY_ESCAPE) {
            if (focused != null) focused.func_146195_b(false);
            else field_146297_k.func_147108_a(null);
            return;
        }
        // While a field has focus it receives every key except Enter and Tab, which only remove
        // focus; this keeps typed letters from closing the panel.
        if (focused != null) {
            if (key == Keyboard.KEY_RETURN || key == Keyboard.KEY_TAB) focused.func_146195_b(false);
            else focused.func_146201_a(c, key);
            return;
        }
        // With no field focused, Tab or the keys bound to two client key bindings close the panel.
        if (key == Keyboard.KEY_TAB || key == field_146297_k.field_71474_y.field_74321_H.func_151463_i()
                || key == field_146297_k.field_71474_y.field_151445_Q.func_151463_i())
            field_146297_k.func_147108_a(null);
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int d = Mouse.getEventDWheel();
        // On the log tab the wheel moves 3 lines and turning it up increases scroll, because
        // scroll there counts back from the newest line; on other tabs it moves one row, with up
        // decreasing scroll.
        if (d != 0) scroll += tab == TABS.length - 1 ? (d > 0 ? 3 : -3) : (d > 0 ? -1 : 1);
    }
}

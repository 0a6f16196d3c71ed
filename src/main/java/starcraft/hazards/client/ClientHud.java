/*
 * Draws the hazard overlay each frame from HudState: an orange tint during an active storm,
 * centred meteor and storm warnings stacked from the top, an oxygen line above the hotbar, and a
 * throttled alarm sound. Nothing is drawn without a player, with the GUI hidden, or when HudState
 * has not been refreshed within 3.5 seconds. Zeroing lastUpdate on disconnect hides stale values
 * at once.
 */
package starcraft.hazards.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.init.SoundEvents;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

import starcraft.hazards.HazardManager;
import starcraft.hazards.HudState;

/** Оверлей состояния планеты: метеориты, солнечная буря, кислород. */
public class ClientHud {

    private long lastBeep;

    @SubscribeEvent
    public void onDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent e) {
        HudState.lastUpdate = 0;
    }

    @SubscribeEvent
    public void onOverlay(RenderGameOverlayEvent.Post e) {
        // Post fires once per overlay element; drawing only after ALL keeps this to one pass per
        // frame.
        if (e.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71474_y.field_74319_N) return;
        long now = System.currentTimeMillis();
        // If the last refresh was 4000 ms ago, the whole overlay is skipped, the oxygen warning
        // included.
        if (now - HudState.lastUpdate > 3500) return; // сервер молчит — не рисуем

        ScaledResolution sr = e.getResolution();
        int w = sr.func_78326_a(), h = sr.func_78328_b();
        FontRenderer fr = mc.field_71466_p;
        // Blink flips every 500 ms: at 1200 ms, 1200/500 = 2 is even, so the first colour shows;
        // at 1600 ms it is 3, so the second shows.
        boolean blink = (now / 500) % 2 == 0;

        // общий оранжевый фон во время бури (слабее, если игрок в укрытии)
        if (HudState.inHazardDim && HudState.stormPhase == HazardManager.ACTIVE) {
            // The alpha becomes the top byte over the orange RGB: 0x40 in the open, and a fainter
            // 0x18 under cover.
            int alpha = HudState.exposed ? 0x40 : 0x18;
            Gui.func_73734_a(0, 0, w, h, (alpha << 24) | 0xFF5A00);
        }

        GlStateManager.func_179147_l();
        // Lines start 32 pixels down, and each call to line moves the next one 11 pixels lower, so
        // stacked warnings never overlap.
        int y = 32;
        if (HudState.inHazardDim) {
            if (HudState.meteorPhase == HazardManager.WARN) {
                y = line(fr, w, y, "§6☄ Метеоритный дождь через " + HudState.meteorSecs + " сек — в укрытие!");
            } else if (HudState.meteorPhase == HazardManager.ACTIVE) {
                y = line(fr, w, y, (blink ? "§c" : "§4") + "☄ МЕТЕОРИТНЫЙ ДОЖДЬ! §fещё " + HudState.meteorSecs + " сек");
            }
            if (HudState.stormPhase == HazardManager.WARN) {
                y = line(fr, w, y, "§e☀ Солнечная буря через " + HudState.stormSecs + " сек — найдите крышу или костюм");
            } else if (HudState.stormPhase == HazardManager.ACTIVE) {
                y = line(fr, w, y, (blink ? "§c" : "§6") + "☀ СОЛНЕЧНАЯ БУРЯ §fещё " + HudState.stormSecs + " сек");
                // Level 4 is full suit protection; below it, an exposed player sees the radiation
                // warning with the current level.
                if (HudState.exposed && HudState.protection < 4) {
                    y = line(fr, w, y, "§cВы под открытым небом! Радиация §7(защита " + HudState.protection + "/4)");
                } else if (HudState.exposed) {
                    y = line(fr, w, y, "§aКостюм защищает от радиации (4/4)");
                } else {
                    y = line(fr, w, y, "§aВы в укрытии");
                }
            }
        }

        // статус кислорода
        String oxy = null;
        boolean alarm = false;
        // States 2 and 3 blink and raise the alarm sound, state 1 only shows text, and 0 or any
        // other value shows nothing.
        switch (HudState.oxyState) {
            case 1: oxy = "§eКислород на исходе: " + HudState.oxySecs + " сек"; break;
            case 2:
                oxy = (blink ? "§c" : "§6") + "⚠ Кислород: " + HudState.oxySecs + " сек!";
                alarm = true;
                break;
            case 3:
                oxy = (blink ? "§4" : "§c") + "⚠ НЕТ КИСЛОРОДА! §fМаска + снаряжение + баллон (G)";
                alarm = true;
                break;
            default: break;
        }
        if (oxy != null) {
            int ty = h - 72; // над хотбаром
            fr.func_175063_a(oxy, (w - fr.func_78256_a(oxy)) / 2f, ty, 0xFFFFFF);
        }

        // писк тревоги при нехватке кислорода (не в творческом режиме)
        if (alarm && now - lastBeep > 2000 && !mc.field_71439_g.func_184812_l_()) {
            lastBeep = now;
            mc.field_71439_g.func_184185_a(SoundEvents.field_189107_dL, 0.6f, 0.6f);
        }

        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
    }

    /**
     * Draws s centred horizontally with a shadow at height y and returns the y for the next line.
     */
    private static int line(FontRenderer fr, int w, int y, String s) {
        fr.func_175063_a(s, (w - fr.func_78256_a(s)) / 2f, y, 0xFFFFFF);
        return y + 11;
    }
}

/*
 * Stand-in for the Minecraft 1.12.2 client: its player, settings, font, open screen and connection.
 * Nothing is drawn: frame() lays the overlay and the open screen out once, and the font keeps the
 * strings, Gui the rectangles, and sounds what was played during it. A run presses keys, clicks,
 * types and turns the wheel through the methods below, as the game's input loop would.
 */
package net.minecraft.client;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Mouse;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

public class Minecraft {
    private static Minecraft instance = new Minecraft();
    public EntityPlayerSP field_71439_g;
    public final GameSettings field_71474_y = new GameSettings();
    public final FontRenderer field_71466_p = new FontRenderer();
    public GuiScreen field_71462_r;
    public int displayWidth = 1280, displayHeight = 720;
    public final NetHandlerPlayClient connection = new NetHandlerPlayClient();
    private final TextureManager textures = new TextureManager();
    private final SoundHandler soundHandler = new SoundHandler(this);
    public final List<SoundEvent> sounds = new ArrayList<>();
    public int eventX, eventY, eventButton = -1, eventKey;
    public char eventChar;

    public static Minecraft func_71410_x() { return instance; }

    /** A new client, as when the game starts anew. */
    public static Minecraft reset() { return instance = new Minecraft(); }

    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution sr = new ScaledResolution(this);
            screen.func_146280_a(this, sr.func_78326_a(), sr.func_78328_b());
        }
    }

    /** Runs a task on the client thread; the stand-in has only the one thread. */
    public void func_152344_a(Runnable task) { task.run(); }

    public NetHandlerPlayClient func_147114_u() { return connection; }

    public TextureManager func_110434_K() { return textures; }

    public SoundHandler func_147118_V() { return soundHandler; }

    /** Draws one frame with the mouse at (mx, my): the in-game overlay, then the open screen. */
    public void frame(int mx, int my) {
        field_71466_p.drawn.clear();
        Gui.rects.clear();
        sounds.clear();
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(new ScaledResolution(this), RenderGameOverlayEvent.ElementType.ALL));
        if (field_71462_r != null) field_71462_r.func_73863_a(mx, my, 0f);
    }

    /** One client tick: the open screen updates. */
    public void tick() {
        if (field_71462_r != null) field_71462_r.func_73876_c();
    }

    /** A key press: to the open screen, or else to the key bindings with that code. */
    public void pressKey(char c, int key) throws IOException {
        if (field_71462_r != null) {
            eventChar = c;
            eventKey = key;
            field_71462_r.func_146282_l();
            return;
        }
        for (KeyBinding kb : field_71474_y.keyBindings) if (kb.func_151463_i() == key) kb.press();
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
    }

    public void click(int x, int y) throws IOException {
        if (field_71462_r == null) return;
        eventX = x;
        eventY = y;
        eventButton = 0;
        field_71462_r.func_146274_d();
        eventButton = -1;
    }

    /** Turns the mouse wheel by d (positive is up) over the open screen. */
    public void wheel(int d) throws IOException, ReflectiveOperationException {
        if (field_71462_r == null) return;
        Field f = Mouse.class.getDeclaredField("event_dwheel");
        f.setAccessible(true);
        f.setInt(null, d);
        try {
            field_71462_r.func_146274_d();
        } finally {
            f.setInt(null, 0);
        }
    }

    public void disconnect() {
        func_147108_a(null);
        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
    }
}

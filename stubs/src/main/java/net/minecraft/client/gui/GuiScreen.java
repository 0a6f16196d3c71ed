/*
 * Stand-in for the Minecraft 1.12.2 client: a screen. The input methods read the click, key or
 * wheel that the stand-in Minecraft has just set, as the game's input loop would.
 */
package net.minecraft.client.gui;

import java.io.IOException;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public int field_146294_l, field_146295_m;
    protected FontRenderer field_146289_q;

    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        func_73866_w_();
    }

    public void func_73866_w_() {}

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {}

    public void func_73876_c() {}

    protected void func_73864_a(int mouseX, int mouseY, int button) throws IOException {}

    protected void func_73869_a(char c, int key) throws IOException {
        if (key == 1) field_146297_k.func_147108_a(null);
    }

    public void func_146274_d() throws IOException {
        if (field_146297_k.eventButton >= 0) func_73864_a(field_146297_k.eventX, field_146297_k.eventY, field_146297_k.eventButton);
    }

    public void func_146282_l() throws IOException { func_73869_a(field_146297_k.eventChar, field_146297_k.eventKey); }

    public void func_146281_b() {}

    public boolean func_73868_f() { return true; }
}

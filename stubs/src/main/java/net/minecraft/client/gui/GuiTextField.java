/* Stand-in for the Minecraft 1.12.2 client: a one-line text field; typing reaches it only while it is focused. */
package net.minecraft.client.gui;

public class GuiTextField {
    public int field_146209_f, field_146210_g, field_146218_h, field_146219_i;
    private final FontRenderer font;
    private String text = "";
    private int maxLength = 32, textColor = 0xE0E0E0;
    private boolean focused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        field_146209_f = x;
        field_146210_g = y;
        field_146218_h = width;
        field_146219_i = height;
    }

    public String func_146179_b() { return text; }

    public void func_146180_a(String t) { text = t.length() > maxLength ? t.substring(0, maxLength) : t; }

    /**
     * Unlike the real field, a lower maximum here does not shorten text already entered.
     */
    public void func_146203_f(int max) { maxLength = max; }

    public void func_146185_a(boolean background) {}

    public void func_146193_g(int color) { textColor = color; }

    public void func_146195_b(boolean f) { focused = f; }

    public boolean func_146206_l() { return focused; }

    public void func_146178_a() {}

    public boolean func_146192_a(int x, int y, int button) {
        focused = x >= field_146209_f && x < field_146209_f + field_146218_h && y >= field_146210_g && y < field_146210_g + field_146219_i;
        return focused;
    }

    /** Backspace (key 14) deletes the last character; a printable character is added up to the maximum length. */
    public boolean func_146201_a(char c, int key) {
        if (!focused) return false;
        if (key == 14) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
        } else if (c >= ' ' && c != 127 && text.length() < maxLength) {
            text += c;
        }
        return true;
    }

    /**
     * Records only the text, at the field's corner, with no background or cursor.
     */
    public void func_146194_f() { font.func_175063_a(text, field_146209_f, field_146210_g, textColor); }
}

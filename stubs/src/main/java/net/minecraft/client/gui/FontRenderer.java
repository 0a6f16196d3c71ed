/*
 * Stand-in for the Minecraft 1.12.2 client: draws nothing, but keeps each string of the frame with
 * its place and colour. Every character is 6 pixels wide; a § colour code takes none.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
    /** A drawn string. */
    public static class Drawn {
        public final String text;
        public final float x, y;
        public final int color;

        Drawn(String text, float x, float y, int color) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.color = color;
        }

        @Override public String toString() { return text; }
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public int func_175063_a(String text, float x, float y, int color) {
        drawn.add(new Drawn(text, x, y, color));
        return (int) x + func_78256_a(text);
    }

    public int func_78256_a(String text) { return 6 * text.replaceAll("\u00a7.", "").length(); }

    public String func_78269_a(String text, int width) {
        int end = 0;
        while (end < text.length() && func_78256_a(text.substring(0, end + 1)) <= width) end++;
        return text.substring(0, end);
    }

    public List<String> func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<>();
        String line = "";
        for (String word : text.split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (func_78256_a(next) <= width || line.isEmpty()) line = next;
            else {
                lines.add(line);
                line = word;
            }
        }
        lines.add(line);
        return lines;
    }
}

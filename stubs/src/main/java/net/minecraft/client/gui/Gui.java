/* Stand-in for the Minecraft 1.12.2 client: the drawing helpers; drawn rectangles are kept for the frame, as {x1, y1, x2, y2, colour}. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class Gui {
    public static final List<int[]> rects = new ArrayList<>();

    public static void func_73734_a(int x1, int y1, int x2, int y2, int color) { rects.add(new int[]{x1, y1, x2, y2, color}); }

    public static void func_152125_a(int x, int y, float u, float v, int uw, int vh, int w, int h, float tw, float th) {}
}

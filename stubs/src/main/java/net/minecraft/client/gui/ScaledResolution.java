/* Stand-in for the Minecraft 1.12.2 client: the screen size at GUI scale 2. */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int width, height;

    public ScaledResolution(Minecraft mc) {
        width = mc.displayWidth / 2;
        height = mc.displayHeight / 2;
    }

    public int func_78326_a() { return width; }

    public int func_78328_b() { return height; }
}

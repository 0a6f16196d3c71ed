/* Stand-in for the Minecraft 1.12.2 client: render state, which the stand-in does not draw with. */
package net.minecraft.client.renderer;

public final class GlStateManager {
    private GlStateManager() {}

    public static void func_179147_l() {}

    public static void func_179131_c(float r, float g, float b, float a) {}
}

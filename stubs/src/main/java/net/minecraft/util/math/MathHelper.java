/* Stand-in for Minecraft 1.12.2: the one number helper the code calls. */
package net.minecraft.util.math;

public final class MathHelper {
    private MathHelper() {}

    public static int func_76128_c(double d) { return (int) Math.floor(d); }
}

/* Stand-in for Minecraft 1.12.2: the chat colours the code uses; each prints as § and its code. */
package net.minecraft.util.text;

public enum TextFormatting {
    DARK_RED('4'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f');

    private final char code;

    TextFormatting(char code) { this.code = code; }

    @Override public String toString() { return "\u00a7" + code; }
}

/* Stand-in for the Minecraft 1.12.2 client: a key binding; isPressed takes one press that the key made. */
package net.minecraft.client.settings;

public class KeyBinding {
    private final int keyCode;
    private int presses;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public int func_151463_i() { return keyCode; }

    public void press() { presses++; }

    public boolean func_151468_f() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}

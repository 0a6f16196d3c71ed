/* Stand-in for the Minecraft 1.12.2 client: textures, which the stand-in does not draw with. */
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    public void func_110577_a(ResourceLocation texture) {}
}

/* Stand-in for Minecraft 1.12.2: the sounds the code plays. */
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public final class SoundEvents {
    private SoundEvents() {}

    /**
     * Built directly, not looked up in Minecraft's sound registry.
     */
    public static final SoundEvent field_187909_gi = new SoundEvent(new ResourceLocation("ui.button.click"));
    public static final SoundEvent field_189107_dL = new SoundEvent(new ResourceLocation("alarm"));
}

/* Stand-in for the Minecraft 1.12.2 client: a row of the client's player table. */
package net.minecraft.client.network;

import com.mojang.authlib.GameProfile;

import net.minecraft.util.ResourceLocation;

public class NetworkPlayerInfo {
    public final GameProfile profile;
    private final int responseTime;

    public NetworkPlayerInfo(GameProfile profile, int responseTime) {
        this.profile = profile;
        this.responseTime = responseTime;
    }

    public int func_178853_c() { return responseTime; }

    public ResourceLocation func_178837_g() { return new ResourceLocation("skins/" + profile.getName().toLowerCase()); }
}

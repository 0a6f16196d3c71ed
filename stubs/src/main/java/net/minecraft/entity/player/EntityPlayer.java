/*
 * Stand-in for Minecraft 1.12.2: a player with its profile, inventory, game mode (0 survival, 1
 * creative, 2 adventure, 3 spectator), food and level; it keeps the chat and action-bar lines it
 * receives.
 */
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    public final InventoryPlayer field_71071_by = new InventoryPlayer();
    private final GameProfile profile;
    public int gameMode, food = 20, level;
    public final List<String> chat = new ArrayList<>();
    public final List<String> actionBar = new ArrayList<>();

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.profile = profile;
        setUniqueId(profile.getId());
    }

    public GameProfile func_146103_bH() { return profile; }

    public String func_70005_c_() { return profile.getName(); }

    @Override public float func_70047_e() { return 1.62f; }

    public boolean func_184812_l_() { return gameMode == 1; }

    public boolean func_175149_v() { return gameMode == 3; }

    /**
     * Keeps the text's unformatted string in chat; the game shows it or sends it to the client
     * instead.
     */
    public void func_145747_a(ITextComponent text) { chat.add(text.func_150260_c()); }

    public void func_146105_b(ITextComponent text, boolean actionBarLine) {
        (actionBarLine ? actionBar : chat).add(text.func_150260_c());
    }
}

/*
 * Stand-in for Galacticraft: one per player. Its extended inventory has 10 slots: 0 mask, 1 gear,
 * 2 and 3 oxygen tanks, 6 to 9 thermal padding. The setup is valid with mask, gear and a tank with air.
 */
package micdoodle8.mods.galacticraft.core.entities.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import micdoodle8.mods.galacticraft.core.GalacticraftCore;
import net.minecraft.entity.Entity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class GCPlayerStats {
    private static final Map<Entity, GCPlayerStats> STATS = new WeakHashMap<>();
    private final List<ItemStack> slots = new ArrayList<>(Collections.nCopies(10, ItemStack.EMPTY));
    private final IInventory inventory = new IInventory() {
        @Override public ItemStack func_70301_a(int slot) { return slots.get(slot); }

        @Override public int func_70302_i_() { return slots.size(); }

        @Override public void func_70299_a(int slot, ItemStack stack) { slots.set(slot, stack); }

        @Override public void func_70296_d() {}
    };

    public static GCPlayerStats get(Entity player) { return STATS.computeIfAbsent(player, p -> new GCPlayerStats()); }

    public IInventory getExtendedInventory() { return inventory; }

    /**
     * Air and setup validity are computed from the slots on each call here; Galacticraft keeps
     * them as stored values that its player tick handler updates.
     */
    public int getAirRemaining() { return air(slots.get(2)); }

    public int getAirRemaining2() { return air(slots.get(3)); }

    private static int air(ItemStack tank) { return tank.func_190926_b() ? 0 : tank.func_77958_k() - tank.func_77952_i(); }

    public boolean isOxygenSetupValid() {
        return slots.get(0).func_77973_b() == GalacticraftCore.OXYGEN_MASK && slots.get(1).func_77973_b() == GalacticraftCore.OXYGEN_GEAR
                && getAirRemaining() + getAirRemaining2() > 0;
    }
}

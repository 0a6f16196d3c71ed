/*
 * Stand-in for Galacticraft: its blocks and items under galacticraftcore:, and its oxygen rule. Once a
 * second, for each player in a world without breathable air: with a valid oxygen setup one unit of
 * air goes from the first worn tank that has any; without one (creative and spectator aside) the
 * player takes oxygen_suffocation damage.
 */
package micdoodle8.mods.galacticraft.core;

import micdoodle8.mods.galacticraft.core.entities.player.GCPlayerStats;
import micdoodle8.mods.galacticraft.core.util.OxygenUtil;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class GalacticraftCore {
    public static final Block FALLEN_METEOR = Block.register("galacticraftcore:fallen_meteor", new Block(true, true));
    /** Metas 3, 4 and 5 are the Moon's dirt, rock and turf. */
    public static final Block BASIC_BLOCK_MOON = Block.register("galacticraftcore:basic_block_moon", new Block(true, true));
    public static final Item METEORIC_IRON_RAW = Item.register("galacticraftcore:meteoric_iron_raw", new Item(0));
    public static final Item OXYGEN_MASK = Item.register("galacticraftcore:oxygen_mask", new Item(0));
    public static final Item OXYGEN_GEAR = Item.register("galacticraftcore:oxygen_gear", new Item(0));
    /** A tank's damage is the air used of its 900 units; worn, it gives one unit every 20 ticks. */
    public static final Item OXYGEN_TANK = Item.register("galacticraftcore:oxygen_tank_light_full", new Item(900));
    public static final Item THERMAL_PADDING = Item.register("galacticraftcore:thermal_padding", new Item(0));
    public static final DamageSource OXYGEN_SUFFOCATION = new DamageSource("oxygen_suffocation").func_76348_h();

    private int ticks;

    /** Starts Galacticraft's oxygen rule on the event bus. */
    public static void start() { MinecraftForge.EVENT_BUS.register(new GalacticraftCore()); }

    @SubscribeEvent
    public void onTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || ++ticks % 20 != 0) return;
        for (EntityPlayerMP p : FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v()) {
            if (p.func_184812_l_() || p.func_175149_v() || OxygenUtil.isAABBInBreathableAirBlock(p)) continue;
            GCPlayerStats stats = GCPlayerStats.get(p);
            if (!stats.isOxygenSetupValid()) {
                p.func_70097_a(OXYGEN_SUFFOCATION, 1f);
                continue;
            }
            IInventory inv = stats.getExtendedInventory();
            for (int slot = 2; slot <= 3; slot++) {
                ItemStack t = inv.func_70301_a(slot);
                if (!t.func_190926_b() && t.func_77952_i() < t.func_77958_k()) {
                    t.func_77964_b(t.func_77952_i() + 1);
                    break;
                }
            }
        }
    }
}

/*
 * Looks up Galacticraft classes and methods once by reflection and caches them in static fields,
 * so the rest of the code can spawn meteors and read atmosphere and oxygen state without a
 * compile-time link. Every public method calls init first; init runs the lookup only on its first
 * call and sets ok only when every lookup succeeded, logging the failure otherwise. When ok is
 * false, or a reflective call throws, methods return false or null instead of propagating, so
 * callers must handle those results.
 */
package starcraft.hazards;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Reflective bridge to optional Galacticraft internals (no compile dependency).
 * Everything degrades to safe no-ops when any Galacticraft class/method is
 * missing or renamed.
 */
public final class GcBridge {

    private static boolean init;
    private static boolean ok;

    private static Class<?> cMeteor;
    private static Class<?> cGcProvider;
    private static Constructor<?> meteorCtor;
    private static Method statsGet, statsInv, statsAir1, statsAir2, statsValid;
    private static Method oxyBreathable, oxyDrainSpacing, provBreathable;

    private GcBridge() {
    }

    private static void init() {
        if (init) {
            return;
        }
        // The flag is set before the lookup, so a failed lookup is never retried and later calls
        // simply see ok as false.
        init = true;
        try {
            cMeteor = Class.forName("micdoodle8.mods.galacticraft.core.entities.EntityMeteor");
            meteorCtor = cMeteor.getConstructor(World.class, double.class, double.class,
                    double.class, double.class, double.class, double.class, int.class);
            cGcProvider = Class.forName("micdoodle8.mods.galacticraft.api.world.IGalacticraftWorldProvider");
            provBreathable = cGcProvider.getMethod("hasBreathableAtmosphere");
            Class<?> stats = Class.forName("micdoodle8.mods.galacticraft.core.entities.player.GCPlayerStats");
            statsGet = stats.getMethod("get", Entity.class);
            statsInv = stats.getMethod("getExtendedInventory");
            statsAir1 = stats.getMethod("getAirRemaining");
            statsAir2 = stats.getMethod("getAirRemaining2");
            statsValid = stats.getMethod("isOxygenSetupValid");
            Class<?> oxyUtil = Class.forName("micdoodle8.mods.galacticraft.core.util.OxygenUtil");
            oxyBreathable = oxyUtil.getMethod("isAABBInBreathableAirBlock",
                    EntityLivingBase.class);
            oxyDrainSpacing = oxyUtil.getMethod("getDrainSpacing",
                    ItemStack.class, ItemStack.class);
            // Reached only after every lookup succeeds; fields assigned before a failure keep
            // their values, which is why isMeteor checks cMeteor itself rather than ok.
            ok = true;
        } catch (Throwable t) {
            ScHazards.LOG.warn("Galacticraft bridge unavailable: " + t);
        }
    }

    public static boolean available() {
        init();
        return ok;
    }

    public static boolean isMeteor(Entity entity) {
        init();
        return entity != null && cMeteor != null && cMeteor.isInstance(entity);
    }

    /** True if the world's dimension provider reports no breathable atmosphere. */
    public static boolean isAirless(World world) {
        init();
        // Checking ok first ensures cGcProvider and provBreathable are set; worlds whose provider
        // is not that interface are reported as not airless.
        if (!ok || world == null || !cGcProvider.isInstance(world.field_73011_w)) {
            return false;
        }
        try {
            return !((Boolean) provBreathable.invoke(world.field_73011_w));
        } catch (Throwable t) {
            return false;
        }
    }

    public static Entity newMeteor(World world, double x, double y, double z,
            double mx, double my, double mz, int size) {
        init();
        if (!ok) {
            return null;
        }
        try {
            // Returns null when the constructor throws, so callers must check for null before
            // spawning.
            return (Entity) meteorCtor.newInstance(world, x, y, z, mx, my, mz, size);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Plain holder filled by oxy; its fields are only meaningful when oxy returns a non-null
     * instance.
     */
    public static final class Oxy {
        public boolean valid;
        public boolean breathable;
        public int air;
        public int drainSpacing;
        public IInventory inv;
    }

    /** Reads the player's Galacticraft oxygen state, or null if unavailable. */
    public static Oxy oxy(EntityPlayerMP player) {
        init();
        if (!ok) {
            return null;
        }
        try {
            Object stats = statsGet.invoke(null, player);
            if (stats == null) {
                return null;
            }
            Oxy o = new Oxy();
            o.inv = (IInventory) statsInv.invoke(stats);
            // Each reading is clamped at zero before summing; for example -5 and 30 give air 30
            // rather than 25.
            o.air = Math.max(0, (Integer) statsAir1.invoke(stats))
                    + Math.max(0, (Integer) statsAir2.invoke(stats));
            o.valid = (Boolean) statsValid.invoke(stats);
            o.breathable = (Boolean) oxyBreathable.invoke(null, player);
            // Slots 2 and 3 of the extended inventory are the two stacks passed to the
            // drain-spacing lookup.
            ItemStack t1 = o.inv.func_70301_a(2);
            ItemStack t2 = o.inv.func_70301_a(3);
            o.drainSpacing = (Integer) oxyDrainSpacing.invoke(null, t1, t2);
            return o;
        } catch (Throwable t) {
            // Any failure, including a null inventory or a failed unboxing, discards the partly
            // filled Oxy and returns null.
            return null;
        }
    }
}

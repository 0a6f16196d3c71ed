/*
 * Answers whether a world position lies in a GriefPrevention claim or a WorldGuard region by
 * reaching Bukkit and both plugins through reflection, so the mod runs without them on its
 * classpath. init resolves and caches the reflective handles, isProtected calls it first and then
 * queries them, and status reports what was found. When GriefPrevention is not usable, the answer
 * is HazardConfig.failSafeNoDamage.
 */
package starcraft.hazards;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Проверка «это защищённая территория» через рефлексию:
 * GriefPrevention (есть ли claim на точке) и WorldGuard (есть ли регион).
 * Если GriefPrevention не загрузился — результатом служит failSafeNoDamage.
 */
public final class Protection {
    private Protection() {}

    private static boolean init;
    private static boolean bukkitOk;
    private static Method bGetWorld;
    private static Constructor<?> locCtor;
    // GriefPrevention
    private static Object gpDataStore;
    private static Method gpGetClaimAt;
    // WorldGuard
    private static Object wgQuery;
    private static Method wgApplicable;
    private static Method wgSize;
    private static Method nmsGetBukkitWorld;
    private static long lastInitTry;

    private static synchronized void init() {
        long now = System.currentTimeMillis();
        // A successful lookup is never repeated until reset. After a failed one, retries wait 60
        // seconds: a call 30 s later returns at once, while one 61 s later searches again.
        if (init && (bukkitOk || now - lastInitTry < 60000)) return;
        init = true;
        lastInitTry = now;
        try {
            Class<?> bukkit = Class.forName("org.bukkit.Bukkit");
            Class<?> bWorld = Class.forName("org.bukkit.World");
            Class<?> loc = Class.forName("org.bukkit.Location");
            bGetWorld = bukkit.getMethod("getWorld", String.class);
            locCtor = loc.getConstructor(bWorld, double.class, double.class, double.class);
            Object pm = bukkit.getMethod("getPluginManager").invoke(null);
            Method getPlugin = pm.getClass().getMethod("getPlugin", String.class);
            Method isEnabled = Class.forName("org.bukkit.plugin.Plugin").getMethod("isEnabled");
            // GriefPrevention
            Object gp = getPlugin.invoke(pm, "GriefPrevention");
            if (gp != null && (Boolean) isEnabled.invoke(gp)) {
                Field ds = gp.getClass().getField("dataStore");
                gpDataStore = ds.get(gp);
                Class<?> claim = Class.forName("me.ryanhamshire.GriefPrevention.Claim",
                        false, gp.getClass().getClassLoader());
                // getClaimAt is matched by its exact signature (location, ignore-height flag,
                // cached claim), with the claim class loaded through the plugin's own class loader
                // and without initialisation.
                gpGetClaimAt = gpDataStore.getClass().getMethod("getClaimAt", loc, boolean.class, claim);
            }
            // WorldGuard
            Object wg = getPlugin.invoke(pm, "WorldGuard");
            if (wg != null && (Boolean) isEnabled.invoke(wg)) {
                Object container = wg.getClass().getMethod("getRegionContainer").invoke(wg);
                wgQuery = container.getClass().getMethod("createQuery").invoke(container);
                wgApplicable = wgQuery.getClass().getMethod("getApplicableRegions", loc);
                wgSize = wgApplicable.getReturnType().getMethod("size");
            }
            // Only GriefPrevention decides availability: with WorldGuard alone, bukkitOk stays
            // false and every check falls back to failSafeNoDamage.
            bukkitOk = gpGetClaimAt != null;
            ScHazards.LOG.info("Protection: GriefPrevention=" + (gpGetClaimAt != null)
                    + " WorldGuard=" + (wgApplicable != null));
        } catch (Throwable t) {
            // Any failure here, including absent Bukkit classes, keeps checks on the fail-safe
            // value until the next retry.
            bukkitOk = false;
            ScHazards.LOG.warn("Protection check unavailable (" + t + ")");
        }
    }

    /** Сброс, чтобы при следующей проверке заново найти плагины. */
    public static void reset() {
        // Clearing init makes the next init call search again, whatever the 60-second wait.
        init = false;
        gpDataStore = null;
        gpGetClaimAt = null;
        wgQuery = null;
        wgApplicable = null;
    }

    /**
     * Finds the Bukkit world for a Forge world, first through a no-argument getWorld on the
     * world's class that returns an org.bukkit type (cached after the first search), then by name.
     */
    private static Object bukkitWorld(World w) throws Exception {
        if (nmsGetBukkitWorld == null) {
            for (Method m : w.getClass().getMethods()) {
                if (m.getName().equals("getWorld") && m.getParameterCount() == 0
                        && m.getReturnType().getName().startsWith("org.bukkit")) {
                    nmsGetBukkitWorld = m;
                    break;
                }
            }
        }
        if (nmsGetBukkitWorld != null) {
            Object bw = nmsGetBukkitWorld.invoke(w);
            if (bw != null) return bw;
        }
        // Dimension 0 maps to "world" and any other id to DIM plus the id, so dimension 1 becomes
        // "DIM1".
        int dim = w.field_73011_w.getDimension();
        return bGetWorld.invoke(null, dim == 0 ? "world" : "DIM" + dim);
    }

    /** true — на точке есть claim/регион; если проверка невозможна — значение failSafeNoDamage. */
    public static boolean isProtected(World w, BlockPos p) {
        init();
        if (!bukkitOk) return HazardConfig.failSafeNoDamage;
        try {
            Object bw = bukkitWorld(w);
            if (bw == null) return HazardConfig.failSafeNoDamage;
            // Coordinates are shifted to the block centre, so block (10, 64, -3) is tested at
            // (10.5, 64.5, -2.5).
            Object loc = locCtor.newInstance(bw,
                    p.func_177958_n() + 0.5, p.func_177956_o() + 0.5, p.func_177952_p() + 0.5);
            // Any claim found, with height ignored, returns true without querying WorldGuard.
            if (gpGetClaimAt.invoke(gpDataStore, loc, true, null) != null) return true;
            if (wgApplicable != null) {
                Object set = wgApplicable.invoke(wgQuery, loc);
                // WorldGuard counts only when at least one applicable region is found.
                if (set != null && (Integer) wgSize.invoke(set) > 0) return true;
            }
            return false;
        } catch (Throwable t) {
            return HazardConfig.failSafeNoDamage;
        }
    }

    /**
     * Runs init first, so asking for the status can also trigger a rescan.
     */
    public static String status() {
        init();
        return bukkitOk
                ? "GriefPrevention: да, WorldGuard: " + (wgApplicable != null ? "да" : "нет")
                : "недоступна" + (HazardConfig.failSafeNoDamage ? " — метеориты не ломают блоки" : "");
    }
}

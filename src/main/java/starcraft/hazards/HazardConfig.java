/*
 * Holds the hazard settings as public static fields that are read from a Forge Configuration file.
 * load binds the file and calls reload. reload reads the general, oxygen, meteors and solar_storm
 * categories, writing defaults and comments for any missing keys. It then fixes inverted ranges
 * and saves the file only if something changed. Other code reads the fields directly, so every
 * reload changes values in place, and reload must not run before load has set cfg.
 */
package starcraft.hazards;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import net.minecraftforge.common.config.Configuration;

public final class HazardConfig {

    /**
     * The one Configuration shared by load and reload. It stays null until load runs, so calling
     * reload first throws a NullPointerException.
     */
    private static Configuration cfg;

    // general
    public static Set<Integer> dims = new HashSet<Integer>();
    // oxygen
    public static boolean oxygenEnabled;
    public static double oxygenDrainMultiplier;
    public static float suffocationExtraPerHit;
    public static float suffocationExtraMax;
    public static int oxygenLowSeconds;
    public static int oxygenCritSeconds;

    // meteors
    public static boolean meteorEnabled;
    public static int meteorMinMinutes;
    public static int meteorMaxMinutes;
    public static int meteorWarnSeconds;
    public static int meteorDurationSeconds;
    public static double meteorsPerPlayerPerMinute;
    public static int meteorMaxActive;
    public static int meteorMinDist;
    public static int meteorMaxDist;
    public static double meteorBigChance;
    public static double meteorDirectHitChance;
    public static int meteorSmallSize;
    public static int meteorBigSize;
    public static boolean craterEnabled;
    public static boolean protectAllMeteorExplosions;
    public static Set<String> craterBlocks = new HashSet<String>();
    public static boolean failSafeNoDamage;

    // solar storm
    public static boolean stormEnabled;
    public static int stormMinMinutes;
    public static int stormMaxMinutes;
    public static int stormWarnSeconds;
    public static int stormDurationSeconds;
    public static float stormDamage;
    public static int stormDamageIntervalTicks;
    public static boolean stormEffects;
    /**
     * Starts as an empty array, so code that checks armor before load runs matches nothing. reload
     * replaces the whole array instead of changing it.
     */
    public static Pattern[] protectiveArmor = new Pattern[0];
    public static boolean gcThermalPaddingProtects;

    // shelter rules
    public static boolean glassIsShelter;

    // general: timed events only while players are present
    public static boolean onlyWithPlayers;

    /**
     * Static-only holder; no instances.
     */
    private HazardConfig() {}

    /**
     * Each call builds a new Configuration for the given file, dropping the previous one, and then
     * reads it through reload.
     */
    public static void load(File f) {
        cfg = new Configuration(f);
        reload();
    }

    /**
     * Reads every field again from the bound file. The range fixes near the end run after all
     * values are read, so they see the final numbers.
     */
    public static void reload() {
        // Re-reads the file from disk, so edits made since the last call take effect.
        cfg.load();

        String g = "general";
        cfg.setCategoryComment(g, "Опасности Луны (StarCraft). Изменения применяются командой /scmoon reload.");
        // The default list holds only -28. Duplicate IDs in the file collapse when they are added
        // to the set.
        int[] d = cfg.get(g, "dimensions", new int[]{-28},
                "ID миров с опасностями (Луна Galacticraft = -28).").getIntList();
        dims.clear();
        for (int i : d) dims.add(i);
        onlyWithPlayers = cfg.getBoolean("onlyWithPlayers", g, true,
                "Запускать события по таймеру только если на Луне есть игроки.");

        String o = "oxygen";
        cfg.setCategoryComment(o, "Кислород. Сам расход и маска/баллоны — механика Galacticraft; " +
                "тут — ужесточение на Луне.");
        oxygenEnabled = cfg.getBoolean("enabled", o, true,
                "Ужесточение кислорода и HUD-предупреждения.");
        oxygenDrainMultiplier = cfg.get(o, "drainMultiplier", 1.5,
                "Во сколько раз быстрее расходуются баллоны на Луне (1.0 = как в Galacticraft).", 1.0, 5.0).getDouble();
        suffocationExtraPerHit = (float) cfg.get(o, "suffocationExtraPerHit", 1.0,
                "Доп. урон за каждый следующий подряд удар удушья (растёт, пока нет кислорода).", 0.0, 10.0).getDouble();
        suffocationExtraMax = (float) cfg.get(o, "suffocationExtraMax", 6.0,
                "Максимум доп. урона удушья за удар.", 0.0, 40.0).getDouble();
        // Forge's getInt with min and max returns the stored value limited to that range, so for
        // example a stored 1000 comes back as 600.
        oxygenLowSeconds = cfg.getInt("lowWarningSeconds", o, 60, 5, 600,
                "Жёлтое предупреждение, когда кислорода осталось меньше N секунд.");
        oxygenCritSeconds = cfg.getInt("criticalWarningSeconds", o, 20, 3, 300,
                "Красное предупреждение и сигнал, когда осталось меньше N секунд.");

        String m = "meteors";
        cfg.setCategoryComment(m, "Метеоритные дожди (используются метеориты Galacticraft).");
        meteorEnabled = cfg.getBoolean("enabled", m, true, "Метеоритные дожди по таймеру.");
        meteorMinMinutes = cfg.getInt("intervalMinMinutes", m, 30, 1, 1440,
                "Минимум минут между дождями.");
        meteorMaxMinutes = cfg.getInt("intervalMaxMinutes", m, 60, 1, 1440,
                "Максимум минут между дождями.");
        meteorWarnSeconds = cfg.getInt("warningSeconds", m, 30, 0, 600,
                "За сколько секунд предупреждать.");
        meteorDurationSeconds = cfg.getInt("durationSeconds", m, 60, 5, 1800,
                "Длительность дождя.");
        meteorsPerPlayerPerMinute = cfg.get(m, "meteorsPerPlayerPerMinute", 12.0,
                "Сколько метеоритов в минуту падает рядом с каждым игроком.", 0.0, 120.0).getDouble();
        meteorMaxActive = cfg.getInt("maxActiveMeteors", m, 40, 1, 500,
                "Лимит летящих метеоритов одновременно (производительность).");
        meteorMinDist = cfg.getInt("minDistance", m, 4, 0, 100,
                "Мин. расстояние точки падения от игрока.");
        meteorMaxDist = cfg.getInt("maxDistance", m, 40, 5, 128,
                "Макс. расстояние точки падения от игрока.");
        meteorDirectHitChance = cfg.get(m, "directHitChance", 0.05,
                "Шанс, что метеорит летит прямо в игрока.", 0.0, 1.0).getDouble();
        meteorBigChance = cfg.get(m, "bigMeteorChance", 0.15,
                "Шанс крупного метеорита.", 0.0, 1.0).getDouble();
        meteorSmallSize = cfg.getInt("smallSize", m, 1, 1, 12,
                "Размер мелкого метеорита (сила взрыва = size/3+2).");
        meteorBigSize = cfg.getInt("bigSize", m, 4, 1, 12,
                "Размер крупного метеорита.");
        craterEnabled = cfg.getBoolean("craterEnabled", m, true,
                "Метеориты выбивают кратеры, но только в природных блоках Луны и только вне приватов/регионов.");
        // Cleared before refilling so that entries removed from the file stop applying. The
        // strings are stored as written, without parsing here.
        craterBlocks.clear();
        craterBlocks.addAll(Arrays.asList(cfg.getStringList("craterBlocks", m,
                new String[]{"galacticraftcore:basic_block_moon:3",
                        "galacticraftcore:basic_block_moon:4",
                        "galacticraftcore:basic_block_moon:5"},
                "Какие блоки метеорит может разрушать (modid:name:meta или modid:name для любых meta). " +
                        "По умолчанию: лунный грунт, камень, дёрн.")));
        protectAllMeteorExplosions = cfg.getBoolean("protectClaimsInAllDims", m, true,
                "Защищать приваты GriefPrevention и регионы WorldGuard от любых метеоритов Galacticraft во всех мирах.");
        failSafeNoDamage = cfg.getBoolean("failSafeNoBlockDamage", m, true,
                "Если проверка приватов недоступна — метеориты вообще не ломают блоки.");

        String s = "solar_storm";
        cfg.setCategoryComment(s, "Солнечные бури: радиация бьёт игроков под открытым небом. " +
                "Защита: крыша над головой или защитный костюм.");
        stormEnabled = cfg.getBoolean("enabled", s, true, "Солнечные бури по таймеру.");
        stormMinMinutes = cfg.getInt("intervalMinMinutes", s, 45, 1, 1440,
                "Минимум минут между бурями.");
        stormMaxMinutes = cfg.getInt("intervalMaxMinutes", s, 90, 1, 1440,
                "Максимум минут между бурями.");
        stormWarnSeconds = cfg.getInt("warningSeconds", s, 60, 0, 600,
                "За сколько секунд предупреждать.");
        stormDurationSeconds = cfg.getInt("durationSeconds", s, 120, 5, 1800,
                "Длительность бури.");
        stormDamage = (float) cfg.get(s, "damage", 2.0,
                "Урон без защиты за один удар радиации (2 = одно сердце). " +
                        "С частичной защитой пропорционально меньше.", 0.0, 40.0).getDouble();
        stormDamageIntervalTicks = cfg.getInt("damageIntervalTicks", s, 40, 10, 1200,
                "Как часто бьёт радиация (тики, 20 = 1 сек).");
        stormEffects = cfg.getBoolean("effects", s, true,
                "Слабость/голод/медлительность от радиации.");
        // Each entry is treated as a Java regular expression over armor registry names. A
        // malformed entry makes Pattern.compile throw PatternSyntaxException out of reload. By
        // then the earlier fields are already updated, but the range fixes and the save below have
        // not run.
        String[] arm = cfg.getStringList("protectiveArmor", s,
                new String[]{"extraplanets:tier\\d+_space_suit_.*",
                        "extraplanets:tier\\d+_thermal_.*",
                        "galacticraftplanets:thermal_.*"},
                "Регулярки registry-имён брони, защищающей от радиации " +
                        "(каждая часть = 1/4 защиты).");
        // A new array is filled and then published, so a reader holding the old array keeps a
        // complete set of old patterns, and a malformed entry leaves the old array in place.
        Pattern[] pats = new Pattern[arm.length];
        for (int i = 0; i < arm.length; i++) pats[i] = Pattern.compile(arm[i]);
        protectiveArmor = pats;
        glassIsShelter = cfg.getBoolean("glassIsShelter", s, true,
                "Стеклянная крыша/купол тоже считается укрытием (иначе нужен непрозрачный блок над головой).");
        gcThermalPaddingProtects = cfg.getBoolean("gcThermalPaddingProtects", s, true,
                "Термозащита Galacticraft в слотах снаряжения (G) тоже считается защитой.");

        // Keeps the interval range from being inverted. For example, min 30 and max 20 gives max
        // 30, so the interval is exactly 30 minutes. Only the static field changes; the file keeps
        // the configured value.
        if (meteorMaxMinutes < meteorMinMinutes) meteorMaxMinutes = meteorMinMinutes;
        if (stormMaxMinutes < stormMinMinutes) stormMaxMinutes = stormMinMinutes;
        // Unlike the minute fixes, this sets max one above min, so the range is never empty. For
        // example, min 50 and max 20 gives max 51. Only the field changes, not the file.
        if (meteorMaxDist < meteorMinDist) meteorMaxDist = meteorMinDist + 1;

        // hasChanged is true when this read added missing keys or comments, so an unchanged file
        // is not rewritten on every reload.
        if (cfg.hasChanged()) cfg.save();
    }

    /**
     * Rounds to two decimals for display. For example, 1.456 times 100 is 145.6, which rounds to
     * 146 and gives "1.46". A value of 1.5 prints as "1.5", not "1.50".
     */
    public static String drainMultiplierStr() {
        return String.valueOf(Math.round(oxygenDrainMultiplier * 100.0) / 100.0);
    }

    /**
     * Uses the set's own toString, for example "[-28]". With several IDs the order follows HashSet
     * iteration, not the order in the file.
     */
    public static String dimsString() {
        return dims.toString();
    }
}

/*
 * Runs two timed lunar hazards, a meteor rain and a solar storm, each as a countdown that moves
 * IDLE → WARN → ACTIVE → IDLE. The countdown and phase changes advance once every 20 server ticks
 * in second(). While a hazard is ACTIVE, meteorTick rolls spawns every tick and stormDamage fires
 * at a configured interval. Each second, every player in an airless world also gets a MsgHud with
 * phase and oxygen data, and extra tank drain is applied. Explosions from tracked meteors are
 * filtered so that only crater blocks break and protected claims are spared. onServerStart must
 * run before ticking, and onServerStop and onLogout clear the per-player maps.
 */
package starcraft.hazards;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/**
 * Authoritative hazard state machine: schedule + phases (idle → warning → active → idle),
 * meteor spawning & impact control, solar-storm damage, oxygen-HUD sync.
 * All state is per-server; everything ticks from {@link TickEvent.ServerTickEvent} (1 sec = 20 ticks).
 */
public class HazardManager {

    /**
     * Phase codes shared by both hazards; they are also sent to clients as bytes in MsgHud.
     */
    public static final int IDLE = 0, WARN = 1, ACTIVE = 2;

    public static final DamageSource SOLAR = new DamageSource("sc_solar_storm").func_76348_h();

    private static final String PFX = TextFormatting.DARK_GRAY + "[" + TextFormatting.AQUA + "Луна" + TextFormatting.DARK_GRAY + "] ";
    /**
     * Read once from a JVM system property when the class loads; it only turns on the extra log
     * line in onDetonate.
     */
    public static final boolean DEBUG = Boolean.getBoolean("schazards.devtest");

    private final Random rnd = new Random();
    /**
     * Counts END-phase server ticks only; the modulo checks in onTick derive the storm interval
     * and the once-per-second work from it.
     */
    private long ticks;

    /**
     * The meaning of the seconds counter depends on the phase: in IDLE it is the time until the
     * warning, in WARN the time until the start, in ACTIVE the time remaining.
     */
    public int meteorPhase = IDLE, meteorSecs;
    public int stormPhase = IDLE, stormSecs;

    /**
     * Meteors spawned by this manager; meteorTick caps new spawns by its size, and second() prunes
     * dead ones.
     */
    private final List<Entity> meteors = new ArrayList<>();
    /**
     * Filled by onDetonate and fully drained and cleared by cleanupImpacts on a later tick.
     */
    private final List<Object[]> pendingCleanup = new ArrayList<>(); // {WorldServer, BlockPos center, Set<BlockPos> preExistingMeteorBlocks}

    /**
     * Reset whenever the player has breathable air, valid gear, leaves airless worlds, or logs
     * out, so escalation restarts from the first hit.
     */
    private final Map<UUID, Integer> suffHits = new HashMap<>();     // stacking suffocation escalation
    /**
     * Keeps the fractional part of extra drain per player, so multipliers below the tank's own
     * rate still remove whole units over several seconds.
     */
    private final Map<UUID, Double> drainAcc = new HashMap<>();      // multiplier accumulator for tank drain
    /**
     * Lets second() send a single default MsgHud when a player leaves airless worlds, instead of
     * one every second.
     */
    private final Set<UUID> hudActive = new HashSet<>();             // players we already pushed an HUD to
    /**
     * Lets noteOxy send chat warnings only when a player's oxygen state changes.
     */
    private final Map<UUID, Byte> lastOxy = new HashMap<>();         // last oxygen state per player

    /**
     * Looked up lazily on the first explosion and cached afterwards.
     */
    private Field exploderField;
    private Block fallenMeteor;
    private Item meteoricIron;

    /* ===================== scheduling / commands ===================== */

    public void onServerStart() {
        // Both countdowns must be set before the first tick; otherwise they start at zero and a
        // hazard would trigger on the first second.
        scheduleMeteor();
        scheduleStorm();
        // The namespace check discards any result not registered under galacticraftcore; with
        // null, onDetonate queues no cleanup.
        fallenMeteor = Block.field_149771_c.func_82594_a(new ResourceLocation("galacticraftcore", "fallen_meteor"));
        // keep it only if it really is a block from galacticraftcore
        if (fallenMeteor != null && fallenMeteor.getRegistryName() != null
                && !"galacticraftcore".equals(fallenMeteor.getRegistryName().func_110624_b())) {
            fallenMeteor = null;
        }
        // May stay null; cleanupImpacts then still removes new meteor blocks but drops nothing in
        // their place.
        meteoricIron = Item.field_150901_e.func_82594_a(new ResourceLocation("galacticraftcore", "meteoric_iron_raw"));
        ScHazards.LOG.info("Hazards started. GC=" + GcBridge.available()
                + " nextMeteor=" + meteorSecs + "s nextStorm=" + stormSecs + "s");
    }

    /**
     * Countdowns are left as they are; onServerStart reschedules them on the next start.
     */
    public void onServerStop() {
        meteors.clear(); pendingCleanup.clear(); suffHits.clear(); drainAcc.clear();
        hudActive.clear(); lastOxy.clear(); stormPhase = IDLE; meteorPhase = IDLE;
    }

    private void scheduleMeteor() {
        meteorPhase = IDLE;
        // Example: min 20, max 40 gives nextInt(21) = 0..20, so 20..40 minutes, or 1200..2400
        // seconds. It needs max ≥ min, because nextInt throws IllegalArgumentException for a
        // non-positive bound.
        meteorSecs = 60 * (HazardConfig.meteorMinMinutes
                + rnd.nextInt(HazardConfig.meteorMaxMinutes - HazardConfig.meteorMinMinutes + 1));
    }

    private void scheduleStorm() {
        stormPhase = IDLE;
        stormSecs = 60 * (HazardConfig.stormMinMinutes
                + rnd.nextInt(HazardConfig.stormMaxMinutes - HazardConfig.stormMinMinutes + 1));
    }

    /**
     * second() calls this with false when the idle countdown expires and with true when the
     * warning ends. A warning time of zero or less goes straight to ACTIVE.
     */
    public void startMeteor(boolean now) {
        if (now || HazardConfig.meteorWarnSeconds <= 0) {
            meteorPhase = ACTIVE; meteorSecs = HazardConfig.meteorDurationSeconds;
            broadcast(TextFormatting.RED + "☄ Метеоритный дождь начался! Укройтесь, длительность "
                    + meteorSecs + " сек.");
        } else {
            meteorPhase = WARN; meteorSecs = HazardConfig.meteorWarnSeconds;
            broadcast(TextFormatting.GOLD + "☄ Метеоритный дождь через " + meteorSecs + " сек! Уйдите в укрытие.");
        }
    }

    public void startStorm(boolean now) {
        if (now || HazardConfig.stormWarnSeconds <= 0) {
            stormPhase = ACTIVE; stormSecs = HazardConfig.stormDurationSeconds;
            broadcast(TextFormatting.RED + "☀ Солнечная буря началась! Радиация под открытым небом, "
                    + stormSecs + " сек.");
        } else {
            stormPhase = WARN; stormSecs = HazardConfig.stormWarnSeconds;
            broadcast(TextFormatting.YELLOW + "☀ Солнечная буря через " + stormSecs
                    + " сек! Уйдите под крышу или наденьте защитный костюм.");
        }
    }

    /**
     * Both countdowns are always restarted, but the broadcast is sent only if one of the hazards
     * was actually warning or active.
     */
    public void stopAll() {
        boolean any = meteorPhase != IDLE || stormPhase != IDLE;
        scheduleMeteor(); scheduleStorm();
        if (any) broadcast(TextFormatting.GREEN + "События на Луне остановлены администратором.");
    }

    /**
     * Builds the human-readable report, one line per hazard, plus the meteor count, oxygen
     * settings, the Galacticraft presence and the claim-protection status.
     */
    public List<String> status() {
        List<String> l = new ArrayList<>();
        l.add(TextFormatting.AQUA + "Метеоритный дождь: " + TextFormatting.WHITE
                + phaseName(meteorPhase, meteorSecs) + (HazardConfig.meteorEnabled ? "" : " " + TextFormatting.GRAY + "(таймер выключен)"));
        l.add(TextFormatting.AQUA + "Солнечная буря: " + TextFormatting.WHITE
                + phaseName(stormPhase, stormSecs) + (HazardConfig.stormEnabled ? "" : " " + TextFormatting.GRAY + "(таймер выключен)"));
        l.add(TextFormatting.AQUA + "Летящих метеоритов: " + TextFormatting.WHITE + meteors.size()
                + TextFormatting.AQUA + ", игроков на Луне: " + TextFormatting.WHITE + hazardPlayers().size());
        l.add(TextFormatting.AQUA + "Кислород: " + TextFormatting.WHITE
                + (HazardConfig.oxygenEnabled ? "расход x" + HazardConfig.drainMultiplierStr() : "как в Galacticraft")
                + TextFormatting.AQUA + ", Galacticraft: " + TextFormatting.WHITE + (GcBridge.available() ? "да" : "НЕТ"));
        l.add(TextFormatting.AQUA + "Проверка приватов: " + TextFormatting.WHITE + Protection.status());
        return l;
    }

    private static String phaseName(int ph, int s) {
        // Example: 125 seconds gives "2 мин 5 сек", while anything under 60 is shown only in
        // seconds.
        String t = s >= 60 ? (s / 60) + " мин " + (s % 60) + " сек" : (s + " сек");
        return ph == ACTIVE ? TextFormatting.RED + "ИДЁТ" + TextFormatting.WHITE + ", ещё " + t
                : ph == WARN ? TextFormatting.GOLD + "предупреждение" + TextFormatting.WHITE + ", начнётся через " + t
                : "ожидание, следующий через ~" + t;
    }

    /* ===================== helpers ===================== */

    private MinecraftServer server() { return FMLCommonHandler.instance().getMinecraftServerInstance(); }

    /**
     * Matches by dimension id against the configured set; a null world is never a hazard world.
     */
    public static boolean isHazardDim(World w) { return w != null && HazardConfig.dims.contains(w.field_73011_w.getDimension()); }

    /**
     * Returns an empty list when no server instance exists, so broadcast and the hazard loops then
     * do nothing.
     */
    private List<EntityPlayerMP> hazardPlayers() {
        List<EntityPlayerMP> out = new ArrayList<>();
        MinecraftServer s = server(); if (s == null) return out;
        for (EntityPlayerMP p : s.func_184103_al().func_181057_v()) if (isHazardDim(p.field_70170_p)) out.add(p);
        return out;
    }

    /**
     * Only players in hazard dimensions receive messages; players elsewhere never see hazard chat.
     */
    private void broadcast(String msg) {
        TextComponentString t = new TextComponentString(PFX + msg);
        for (EntityPlayerMP p : hazardPlayers()) p.func_145747_a(t);
    }

    /**
     * Excludes creative, spectator and dead players from storm damage and oxygen handling.
     */
    private static boolean vulnerable(EntityPlayerMP p) { return !p.func_184812_l_() && !p.func_175149_v() && p.func_70089_S(); }

    /* ===================== tick ===================== */

    @SubscribeEvent
    public void onTick(TickEvent.ServerTickEvent e) {
        // Forge fires the tick event for both START and END, so filtering to END keeps every
        // counter at one step per tick.
        if (e.phase != TickEvent.Phase.END) return;
        ticks++;

        // Impacts queued by onDetonate are processed here on a later tick. This lets blocks that
        // appear after the detonation event be compared against the pre-impact snapshot.
        if (!pendingCleanup.isEmpty()) cleanupImpacts();
        if (meteorPhase == ACTIVE) meteorTick();
        // stormDamageIntervalTicks must be non-zero; a zero modulus throws ArithmeticException
        // every tick.
        if (stormPhase == ACTIVE && ticks % HazardConfig.stormDamageIntervalTicks == 0) stormDamage();
        if (ticks % 20 == 0) {
            // Errors in the per-second work are logged and swallowed so ticking continues. A
            // failure part-way leaves the rest of that second's steps undone.
            try { second(); } catch (Throwable t) { ScHazards.LOG.warn("hazard tick error", t); }
        }
    }

    private void second() {
        List<EntityPlayerMP> hp = hazardPlayers();
        // When onlyWithPlayers is off, hazards start even with nobody in a hazard dimension.
        boolean havePlayers = !hp.isEmpty() || !HazardConfig.onlyWithPlayers;

        // ---- meteor phases ----
        if (meteorPhase != IDLE || HazardConfig.meteorEnabled) {
            // The counter runs only while the timer is enabled or an event is already under way.
            // Disabling the timer therefore freezes the idle countdown but lets a running warning
            // or event finish.
            meteorSecs--;
            // A one-off reminder that fires only if the warning period is longer than 10 seconds.
            if (meteorPhase == WARN && meteorSecs == 10) broadcast(TextFormatting.GOLD + "☄ Метеоритный дождь через 10 сек!");
            if (meteorSecs <= 0) {
                if (meteorPhase == IDLE) {
                    // With nobody present, the start is postponed by 60 seconds and retried,
                    // rather than rescheduled from scratch.
                    if (havePlayers) startMeteor(false);
                    else meteorSecs = 60; // nobody on the Moon — check again in a minute
                } else if (meteorPhase == WARN) {
                    startMeteor(true);
                } else {
                    // An ACTIVE phase that reaches zero goes back to IDLE with a fresh random
                    // countdown.
                    scheduleMeteor();
                    broadcast(TextFormatting.GREEN + "Метеоритный дождь закончился.");
                }
            }
        }

        // ---- storm phases ----
        if (stormPhase != IDLE || HazardConfig.stormEnabled) {
            stormSecs--;
            // Same pattern as the meteor reminder, at 15 seconds before the storm.
            if (stormPhase == WARN && stormSecs == 15) broadcast(TextFormatting.YELLOW + "☀ Солнечная буря через 15 сек! Срочно в укрытие!");
            if (stormSecs <= 0) {
                if (stormPhase == IDLE) {
                    if (havePlayers) startStorm(false);
                    else stormSecs = 60;
                } else if (stormPhase == WARN) {
                    startStorm(true);
                } else {
                    scheduleStorm();
                    broadcast(TextFormatting.GREEN + "Солнечная буря закончилась, радиация спала.");
                }
            }
        }

        // ---- prune dead meteors ----
        meteors.removeIf(meteor -> meteor.field_70128_L || meteor.field_70170_p == null);

        // ---- per-player HUD + oxygen ----
        MinecraftServer s = server(); if (s == null) return;
        // Loops over all players, not only those in hazard dimensions, because other Galacticraft
        // airless worlds also get the oxygen HUD.
        for (EntityPlayerMP p : s.func_184103_al().func_181057_v()) {
            boolean hazard = isHazardDim(p.field_70170_p);
            // Hazard dimensions always count as airless, whether or not GcBridge reports them so.
            boolean airless = hazard || GcBridge.isAirless(p.field_70170_p);
            if (!airless) {
                // On leaving airless worlds, one default-valued MsgHud is sent, and only if this
                // player had received a HUD before.
                if (hudActive.remove(p.func_110124_au())) ScHazards.NET.sendTo(new MsgHud(), p);
                suffHits.remove(p.func_110124_au());
                continue;
            }
            MsgHud m = new MsgHud();
            m.inHazardDim = hazard;
            if (hazard) {
                m.meteorPhase = (byte) meteorPhase;
                // Idle countdowns are sent as 0 rather than the seconds until the next warning.
                m.meteorSecs = meteorPhase == IDLE ? 0 : meteorSecs;
                m.stormPhase = (byte) stormPhase;
                m.stormSecs = stormPhase == IDLE ? 0 : stormSecs;
                m.exposed = isExposed(p);
                m.protection = (byte) protectionPieces(p);
            }
            // Fills the oxygen fields of m before it is sent; an early return leaves them at their
            // defaults.
            oxygen(p, hazard, m);
            ScHazards.NET.sendTo(m, p);
            hudActive.add(p.func_110124_au());
        }
    }

    private void oxygen(EntityPlayerMP p, boolean hazard, MsgHud m) {
        // Disabled oxygen, non-vulnerable players and riding players are skipped, so their HUD
        // carries default oxygen values and no extra drain is applied.
        if (!HazardConfig.oxygenEnabled || !vulnerable(p) || p.func_184218_aH()) return;
        GcBridge.Oxy o = GcBridge.oxy(p);
        if (o == null) return;
        UUID id = p.func_110124_au();
        // Breathable air ends the suffocation escalation and reports state 0.
        if (o.breathable) { suffHits.remove(id); m.oxyState = 0; return; } // breathable air clears the cycle
        // State 3 means no usable gear; suffHits is kept here, so suffocation damage keeps
        // stacking.
        if (!o.valid) {
            // no usable oxygen gear at all
            m.oxyState = 3; noteOxy(p, (byte) 3, 0);
            return;
        }
        suffHits.remove(id);
        double mult = hazard ? HazardConfig.oxygenDrainMultiplier : 1.0;
        // Remaining seconds = air × drainSpacing / 20 / multiplier. Example: air 90, spacing 40
        // ticks, multiplier 2 gives 90 × 40 / 20 / 2 = 90 seconds. A spacing of 0 reports 0
        // seconds.
        int secs = o.drainSpacing > 0 ? (int) ((double) o.air * o.drainSpacing / 20.0 / mult) : 0;
        m.oxySecs = secs;
        // Example with crit 15 and low 60: 10 seconds → 2, 30 → 1, 90 → 0.
        m.oxyState = secs < HazardConfig.oxygenCritSeconds ? (byte) 2 : (secs < HazardConfig.oxygenLowSeconds ? (byte) 1 : (byte) 0);
        noteOxy(p, m.oxyState, secs);
        if (hazard && mult > 1.0 && o.drainSpacing > 0 && !p.func_184218_aH()) {
            // Extra units per second = (mult − 1) × 20 / drainSpacing. Example: mult 2, spacing 40
            // gives 0.5, so the accumulator removes one unit every second second and keeps the
            // fraction in between.
            double acc = drainAcc.getOrDefault(id, 0.0) + (mult - 1.0) * 20.0 / o.drainSpacing;
            int take = (int) acc; acc -= take; drainAcc.put(id, acc);
            // Stops early once no tank slot can take more damage; the unused part of take is not
            // carried over.
            for (int i = 0; i < take; i++) if (!drainOne(o.inv)) break;
        }
    }

    private void noteOxy(EntityPlayerMP p, byte state, int secs) {
        // put returns the previous state, so a message is sent only on the first report or on a
        // change of state.
        Byte prev = lastOxy.put(p.func_110124_au(), state);
        if (prev == null || prev != state) {
            // The low-oxygen notice fires only when coming from state 0 or from no previous state.
            // Dropping from 2 or 3 back to 1 after refilling stays silent.
            if (state == 3) p.func_145747_a(new TextComponentString(PFX + TextFormatting.DARK_RED + "⚠ Нет кислорода! Нужны маска, кислородное снаряжение и заправленный баллон (меню на G)."));
            else if (state == 2) p.func_145747_a(new TextComponentString(PFX + TextFormatting.RED + "⚠ Кислород почти кончился: " + secs + " сек! Возвращайтесь на базу."));
            else if (state == 1 && (prev == null || prev == 0)) p.func_145747_a(new TextComponentString(PFX + TextFormatting.YELLOW + "Кислород на исходе: " + secs + " сек."));
        }
    }

    /* Consume one durability point from the first chargeable tank (slots 2/3). */
    private static boolean drainOne(IInventory inv) {
        // Only slots 2 and 3 of the gear inventory are tried, in that order. The first damageable
        // stack still below its maximum damage takes the point.
        for (int slot = 2; slot <= 3; slot++) {
            ItemStack t = inv.func_70301_a(slot);
            if (!t.func_190926_b() && t.func_77984_f() && t.func_77952_i() < t.func_77958_k()) {
                t.func_77964_b(t.func_77952_i() + 1);
                // Marks the inventory dirty so the damage change is saved.
                inv.func_70296_d();
                return true;
            }
        }
        return false;
    }

    /* ===================== stacking suffocation ===================== */

    @SubscribeEvent(priority = EventPriority.LOW)
    public void onHurt(LivingHurtEvent e) {
        // LOW priority lets handlers at higher priority adjust the amount before the extra damage
        // is added on top.
        if (!HazardConfig.oxygenEnabled || !(e.getEntityLiving() instanceof EntityPlayerMP)) return;
        // Only this exact damage type escalates; other damage never touches suffHits.
        if (!"oxygen_suffocation".equals(e.getSource().func_76355_l())) return;
        EntityPlayerMP p = (EntityPlayerMP) e.getEntityLiving();
        if (!isHazardDim(p.field_70170_p)) return;
        // Example with 1 per hit and max 4: hit 1 adds 0, hit 2 adds 1, hit 5 adds 4, and hit 8
        // stays capped at 4.
        int hits = suffHits.merge(p.func_110124_au(), 1, Integer::sum);
        float extra = Math.min(HazardConfig.suffocationExtraMax, HazardConfig.suffocationExtraPerHit * (hits - 1));
        if (extra > 0) e.setAmount(e.getAmount() + extra);
        // The status message appears on the first hit and on every third hit, so it does not
        // repeat on every hit.
        if (hits == 1 || hits % 3 == 0)
            p.func_146105_b(new TextComponentString(TextFormatting.DARK_RED + "⚠ ВЫ ЗАДЫХАЕТЕСЬ! " + TextFormatting.RED + "Урон растёт с каждым вдохом."), true);
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        // Drops all four per-player entries so a returning player starts fresh.
        UUID id = e.player.func_110124_au();
        suffHits.remove(id); drainAcc.remove(id); hudActive.remove(id); lastOxy.remove(id);
    }

    /* ===================== shelters & protective gear ===================== */

    public static boolean isExposed(EntityPlayerMP p) {
        // Tests the block at eye height, not at the feet.
        BlockPos head = new BlockPos(p.field_70165_t, p.field_70163_u + p.func_70047_e(), p.field_70161_v);
        if (!p.field_70170_p.func_175678_i(head)) return false;
        // Without the glass option, the sky check alone decides exposure.
        if (!HazardConfig.glassIsShelter) return true;
        // with glass as shelter, the head must be at or above the highest blocking block of the column
        return head.func_177956_o() >= p.field_70170_p.func_175725_q(head).func_177956_o();
    }

    /**
     * Counts the armor slots (0..3) whose item registry name fully matches a protective pattern.
     * With GC padding enabled, GC gear slot 9 − i stands in for armor slot i (0↔9, 1↔8, 2↔7, 3↔6).
     * This requires the gear inventory to have more than 9 slots.
     */
    public static int protectionPieces(EntityPlayerMP p) {
        int n = 0;
        IInventory gc = null;
        if (HazardConfig.gcThermalPaddingProtects) {
            GcBridge.Oxy o = GcBridge.oxy(p);
            if (o != null) { gc = o.inv; }
        }
        for (int i = 0; i < 4; i++) {
            ItemStack a = p.field_71071_by.field_70460_b.get(i);
            boolean ok = false;
            if (!a.func_190926_b() && a.func_77973_b().getRegistryName() != null) {
                String rn = a.func_77973_b().getRegistryName().toString();
                // matches() requires the whole registry name, such as "modid:item", to match, not
                // a substring.
                for (Pattern pt : HazardConfig.protectiveArmor) if (pt.matcher(rn).matches()) { ok = true; break; }
            }
            if (!ok && gc != null && gc.func_70302_i_() > 9) {
                ok = !gc.func_70301_a(9 - i).func_190926_b(); // filled GC padding slot for this piece
            }
            if (ok) n++;
        }
        return n;
    }

    private void stormDamage() {
        for (EntityPlayerMP p : hazardPlayers()) {
            if (!vulnerable(p) || !isExposed(p)) continue;
            int prot = protectionPieces(p);
            // A full set also skips the potion effects and the action-bar warning.
            if (prot >= 4) continue;                               // full set — safe from everything here
            // Damage scales with the missing pieces. Example: stormDamage 6 with 1 piece gives 6 ×
            // 3 / 4 = 4.5.
            float dmg = HazardConfig.stormDamage * (4 - prot) / 4f;
            if (dmg > 0) p.func_70097_a(SOLAR, dmg);
            if (HazardConfig.stormEffects) {
                // Durations of 200 and 100 ticks are reapplied at every interval. The second
                // effect's amplifier and the third effect apply only with at most one protective
                // piece.
                p.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 200, 0, false, true));
                p.func_70690_d(new PotionEffect(MobEffects.field_76438_s, 200, prot <= 1 ? 1 : 0, false, true));
                if (prot <= 1) p.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 100, 0, false, true));
            }
            p.func_146105_b(new TextComponentString(TextFormatting.RED + "☀ Радиация! Уйдите под крышу "
                    + TextFormatting.GRAY + "(защита " + prot + "/4)"), true);
        }
    }

    /* ===================== meteorite rain ===================== */

    private void meteorTick() {
        // Converts a per-minute rate into a per-tick chance (1200 ticks per minute). Example: 3
        // per player per minute gives 0.0025 per tick.
        double chance = HazardConfig.meteorsPerPlayerPerMinute / 1200.0;
        if (chance <= 0) return;
        for (EntityPlayerMP p : hazardPlayers()) {
            if (p.func_175149_v()) continue;
            // Reaching the cap ends this tick's loop for all remaining players, not just the
            // current one.
            if (meteors.size() >= HazardConfig.meteorMaxActive) return;
            if (rnd.nextDouble() < chance) spawnMeteorNear(p);
        }
    }

    public boolean spawnMeteorNear(EntityPlayerMP p) {
        World w = p.field_70170_p;
        double tx, tz;
        // A direct hit targets the player's own column; otherwise the target is a random point on
        // a ring between the minimum and maximum distance.
        if (rnd.nextDouble() < HazardConfig.meteorDirectHitChance) {
            tx = p.field_70165_t; tz = p.field_70161_v;
        } else {
            double a = rnd.nextDouble() * Math.PI * 2;
            double d = HazardConfig.meteorMinDist + rnd.nextDouble() * (HazardConfig.meteorMaxDist - HazardConfig.meteorMinDist);
            tx = p.field_70165_t + Math.cos(a) * d; tz = p.field_70161_v + Math.sin(a) * d;
        }
        BlockPos tp = new BlockPos(tx, 0.0, tz);
        // No meteor is spawned if the target column's chunk is not loaded.
        if (!w.func_175667_e(tp)) return false;
        int ty = w.func_175645_m(tp).func_177956_o();

        double h = 110 + rnd.nextInt(40);                 // start height above the target surface
        // Starts 110–149 blocks above the surface, clamped to 380; h is recomputed so the fall
        // time matches the clamped height.
        double sy = Math.min(380.0, ty + h);
        h = sy - ty;
        // Example: h = 120 gives sqrt(6000) ≈ 77 ticks.
        double t = Math.sqrt(h / 0.02);                   // approximate fall time in ticks

        // horizontal drift in a random direction, aimed so the meteor lands on the target
        double v = 0.25 + rnd.nextDouble() * 0.55;
        double va = rnd.nextDouble() * Math.PI * 2;
        double mx = Math.cos(va) * v, mz = Math.sin(va) * v;
        // The start point is moved back along the drift by velocity × fall time. Example: v 0.5
        // over 77 ticks puts it about 39 blocks upwind.
        double sx = tx - mx * t, sz = tz - mz * t;
        // If the start column is unloaded, the meteor falls straight down onto the target instead.
        if (!w.func_175667_e(new BlockPos(sx, 64.0, sz))) { sx = tx; sz = tz; mx = 0; mz = 0; }

        int size = rnd.nextDouble() < HazardConfig.meteorBigChance ? HazardConfig.meteorBigSize : HazardConfig.meteorSmallSize;
        Entity m = GcBridge.newMeteor(w, sx, sy, sz, mx, 0.0, mz, size);
        if (m == null) return false;
        // The meteor is tracked only if the world accepted the spawn, so meteorMaxActive counts
        // only real entities.
        if (w.func_72838_d(m)) { meteors.add(m); return true; }
        return false;
    }

    /* ----- explosion interception ----- */

    private Entity exploder(Explosion ex) {
        // Tries the named field first, then falls back to the first Entity-typed declared field.
        // Any failure returns null, which is then passed to GcBridge.isMeteor.
        try {
            if (exploderField == null) {
                try { exploderField = ReflectionHelper.findField(Explosion.class, "exploder", "field_77283_e"); }
                catch (Throwable t) { // fallback: first Entity-typed field
                    for (Field f : Explosion.class.getDeclaredFields()) {
                        if (f.getType() == Entity.class) { f.setAccessible(true); exploderField = f; break; }
                    }
                }
            }
            return (Entity) exploderField.get(ex);
        } catch (Throwable t) { return null; }
    }

    /**
     * Config entries match either the plain registry name or name:meta, so "minecraft:stone"
     * covers all variants while "minecraft:stone:1" covers a single one.
     */
    private static boolean isCraterBlock(IBlockState st) {
        ResourceLocation rn = st.func_177230_c().getRegistryName();
        if (rn == null) return false;
        String n = rn.toString();
        return HazardConfig.craterBlocks.contains(n)
                || HazardConfig.craterBlocks.contains(n + ":" + st.func_177230_c().func_176201_c(st));
    }

    /**
     * LOWEST priority runs after other handlers, so this filtering has the final say over the
     * block and entity lists.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onDetonate(ExplosionEvent.Detonate e) {
        // Client worlds are ignored; all filtering happens on the server.
        World w = e.getWorld(); if (w.field_72995_K) return;
        Entity src = exploder(e.getExplosion());
        if (!GcBridge.isMeteor(src)) return;
        boolean hazard = isHazardDim(w);
        // Outside hazard dimensions, meteor explosions are filtered only when
        // protectAllMeteorExplosions is on.
        if (!hazard && !HazardConfig.protectAllMeteorExplosions) return; // GC's own meteors elsewhere stay untouched

        Vec3d c = e.getExplosion().getPosition();
        BlockPos center = new BlockPos(c);
        // A protected impact center keeps every block around it, even blocks outside any claim.
        boolean centerProt = Protection.isProtected(w, center);

        Iterator<BlockPos> it = e.getAffectedBlocks().iterator();
        while (it.hasNext()) {
            BlockPos bp = it.next();
            // in hazard dimensions only the crater palette is breakable — everything else always survives
            if (hazard && (!HazardConfig.craterEnabled || !isCraterBlock(w.func_180495_p(bp)))) { it.remove(); continue; }
            // block-by-block protection
            if (centerProt || Protection.isProtected(w, bp)) it.remove();
        }
        if (DEBUG) ScHazards.LOG.info("[devtest] meteor detonate at " + center + " protected=" + centerProt
                + " blocksAfterFilter=" + e.getAffectedBlocks().size());
        // Unprotected impacts keep their full entity list and queue no cleanup.
        if (!centerProt) return;
        // safe pocket in a protected claim: no entity damage at the impact point
        e.getAffectedEntities().removeIf(en -> en instanceof EntityLivingBase || en instanceof EntityArmorStand);

        // Snapshots the meteor blocks already present in a 5×6×5 box (−2..2, −2..3, −2..2).
        // Immutable copies are stored because the box iterator reuses one mutable position.
        if (fallenMeteor != null && w instanceof WorldServer) {
            Set<BlockPos> pre = new HashSet<>();
            for (BlockPos bp : BlockPos.func_177980_a(center.func_177982_a(-2, -2, -2), center.func_177982_a(2, 3, 2)))
                if (w.func_180495_p(bp).func_177230_c() == fallenMeteor) pre.add(bp.func_185334_h());
            // Stores the world, center and snapshot as an untyped triple, which cleanupImpacts
            // unpacks by index in the same order.
            pendingCleanup.add(new Object[] { w, center, pre });
        }
    }

    /** Replaces meteor blocks that newly appeared around a protected impact with a meteoric iron drop. */
    private void cleanupImpacts() {
        // Scans the same box as onDetonate, so any meteor block outside it is left alone.
        for (Object[] o : pendingCleanup) {
            WorldServer w = (WorldServer) o[0];
            BlockPos center = (BlockPos) o[1];
            @SuppressWarnings("unchecked") Set<BlockPos> pre = (Set<BlockPos>) o[2];
            for (BlockPos bp : BlockPos.func_177980_a(center.func_177982_a(-2, -2, -2), center.func_177982_a(2, 3, 2))) {
                // Blocks listed in the snapshot were there before the impact and are left in
                // place.
                if (w.func_180495_p(bp).func_177230_c() != fallenMeteor || pre.contains(bp)) continue;
                BlockPos ib = bp.func_185334_h(); // the box iterator yields mutable positions
                w.func_175698_g(ib);
                if (meteoricIron != null) {
                    // Each removed block yields exactly one meteoric iron, centred on its
                    // position.
                    EntityItem it = new EntityItem(w, ib.func_177958_n() + 0.5, ib.func_177956_o() + 0.3, ib.func_177952_p() + 0.5,
                            new ItemStack(meteoricIron, 1));
                    it.func_174869_p();
                    w.func_72838_d(it);
                }
            }
        }
        // Each entry is handled only once, on the first tick after it was queued.
        pendingCleanup.clear();
    }

    /* ===================== utils ===================== */

    private static int floor(double d) { return MathHelper.func_76128_c(d); }
}

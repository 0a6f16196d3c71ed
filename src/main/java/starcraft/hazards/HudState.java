/*
 * Static volatile fields hold the latest hazard status for the client HUD, so the render thread
 * sees values written on another thread. lastUpdate is the time of the last refresh in
 * milliseconds, and the overlay hides itself once it is stale.
 */
package starcraft.hazards;

/** Клиентское зеркало серверного состояния для HUD. */
public final class HudState {
    private HudState() {}
    public static volatile byte meteorPhase;   // 0 нет, 1 варнинг, 2 активен
    public static volatile byte stormPhase;    // 0 нет, 1 варнинг, 2 активен
    public static volatile byte oxyState;      // 0 норма, 1 на исходе, 2 тревога, 3 удушье
    public static volatile int meteorSecs;
    public static volatile int stormSecs;
    public static volatile int oxySecs;
    public static volatile boolean exposed;
    public static volatile boolean inHazardDim;
    public static volatile byte protection;    // уровень защиты костюма (0..4)
    public static volatile long lastUpdate;
}

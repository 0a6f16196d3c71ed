/* Stand-in for Forge 14.23: Detonate is posted with the blocks and entities an explosion is about to break and hurt. */
package net.minecraftforge.event.world;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Event;

public class ExplosionEvent extends Event {
    private final World world;
    private final Explosion explosion;

    public ExplosionEvent(World world, Explosion explosion) {
        this.world = world;
        this.explosion = explosion;
    }

    public World getWorld() { return world; }

    public Explosion getExplosion() { return explosion; }

    /**
     * setCanceled on this stub's Detonate is accepted and ignored; Forge throws, as Detonate is
     * not cancelable.
     */
    public static class Detonate extends ExplosionEvent {
        private final List<Entity> entities;

        public Detonate(World world, Explosion explosion, List<Entity> entities) {
            super(world, explosion);
            this.entities = entities;
        }

        public List<BlockPos> getAffectedBlocks() { return getExplosion().getAffectedBlockPositions(); }

        public List<Entity> getAffectedEntities() { return entities; }
    }
}

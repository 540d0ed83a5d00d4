package com.elvivan.forge.fire;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Settlement guards putting out fires instead of standing in them.
 *
 * <p>The guard is found by its <b>registry id</b>
 * ({@code srmcompat:settlement_guard}), not its class. If the id is not in the
 * registry, no guard is ever sent.
 */
public final class FireFighters {
    private FireFighters() {}

    /**
     * Kept in the mob's persistent data, so an order outlives a save and reload.
     */
    private static final String KEY = "SrmFireTarget";
    private static final String SINCE = "SrmFireSince";

    private static EntityType<?> guardType;
    /**
     * Set even when the lookup finds nothing, so a missing id is looked up only once per run.
     */
    private static boolean looked;

    /** The settlement guard's entity type, or null if it is not registered. Looked up once. */
    static EntityType<?> guard() {
        if (!looked) {
            looked = true;
            guardType = ForgeRegistries.ENTITY_TYPES
                    .getValue(new ResourceLocation("srmcompat", "settlement_guard"));
            if (guardType == EntityType.f_20510_) guardType = null; // the registry's answer for unknown ids
        }
        return guardType;
    }

    /**
     * A wildfire was just seen at {@code fire}: send up to two idle settlement
     * guards within 20 blocks to put it out. It only gives orders; the work
     * happens in {@link #tick}.
     */
    static void call(ServerLevel level, BlockPos fire) {
        EntityType<?> type = guard();
        if (type == null) return;
        int given = 0;
        // The 1-block box grown by 20 on every side gives a 41-block cube, not a sphere.
        for (var mob : level.m_6443_(Mob.class,
                new AABB(fire).m_82400_(20),
                e -> e.m_6095_() == type)) {
            if (mob.m_20089_() == Pose.SLEEPING) continue;
            // One job at a time: a guard already walking to a fire must not be
            // shuffled off to the next.
            if (mob.m_5448_() != null || mob.getPersistentData().m_128441_(KEY)) continue;
            mob.getPersistentData().m_128356_(KEY, fire.m_121878_());
            mob.getPersistentData().m_128356_(SINCE, level.m_46467_());
            mob.m_21573_().m_26519_(fire.m_123341_() + 0.5, fire.m_123342_(), fire.m_123343_() + 0.5, 1.1);
            if (++given >= 2) return; // two of them go, not all of them
        }
    }

    /** Called on every settlement guard tick; acts only while it has a fire to fight. */
    static void tick(Mob mob) {
        if (!mob.getPersistentData().m_128441_(KEY)) return;
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;
        var fire = BlockPos.m_122022_(mob.getPersistentData().m_128454_(KEY));
        long since = mob.getPersistentData().m_128454_(SINCE);

        boolean stillBurns = level.m_8055_(fire).m_60734_() instanceof WildfireBlock;
        // 400 ticks is 20 seconds per fire. The clock restarts whenever the guard moves on to
        // another fire.
        if (!stillBurns || mob.m_5448_() != null || level.m_46467_() - since > 400) {
            // Fire out, something to fight, or too long on this fire: stand down.
            mob.getPersistentData().m_128473_(KEY);
            mob.getPersistentData().m_128473_(SINCE);
            return;
        }

        // Squared distance against 3.2² = 10.24, so no square root is taken.
        double d = mob.m_20275_(fire.m_123341_() + .5, fire.m_123342_() + .5, fire.m_123343_() + .5);
        if (d < 3.2 * 3.2) {
            // Close enough: look at the fire and beat it every 12 ticks.
            mob.m_21563_().m_24946_(fire.m_123341_() + .5, fire.m_123342_() + .3, fire.m_123343_() + .5);
            if ((mob.f_19797_ % 12) == 0) {
                mob.m_6674_(InteractionHand.MAIN_HAND);
                FireLogic.extinguish(level, fire, true);
                // Move on to the next burning block nearby, if there is one.
                for (var p : BlockPos.m_121940_(fire.m_7918_(-2,-1,-2), fire.m_7918_(2,1,2))) {
                    if (level.m_8055_(p).m_60734_() instanceof WildfireBlock) {
                        mob.getPersistentData().m_128356_(KEY, p.m_121878_());
                        mob.getPersistentData().m_128356_(SINCE, level.m_46467_());
                        return;
                    }
                }
            }
        } else if ((mob.f_19797_ % 20) == 0) {
            // Repaths once a second while still out of reach.
            mob.m_21573_().m_26519_(fire.m_123341_() + .5, fire.m_123342_(), fire.m_123343_() + .5, 1.1);
        }
    }
}

/*
 * An adult Blub now and then picks a random eligible adult nearby, walks to it, and climbs onto
 * the top of that Blub's tower. canUse rolls the chance, searches for candidates and stores the
 * chosen base. start arms a timeout. tick counts the timeout down, steers toward the base and,
 * once close enough, rides the tower top. Clearing base after the mount attempt, or in stop, makes
 * canContinueToUse fail, which ends the goal.
 */
package dev.renradex.entity.ai;

import dev.renradex.entity.BlubEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;

import org.jspecify.annotations.Nullable;

/**
 * Now and then an idle adult Blub walks over to another nearby adult and climbs onto the top of
 * its tower. Towers cap at four via {@link BlubEntity#towerHeight}.
 */
public class BlubStackGoal extends Goal {
    /**
     * Inflating by this grows the bounding box 8 blocks on every side, so the search box is about
     * 16 blocks across plus the Blub's own size.
     */
    private static final double SEARCH_RADIUS = 8.0;
    private final BlubEntity blub;
    /**
     * Set only by canUse. It goes back to null after one mount attempt or when the goal stops.
     */
    @Nullable private BlubEntity base;
    private int timeout;

    public BlubStackGoal(BlubEntity blub) {
        this.blub = blub;
        // MOVE and JUMP keep other goals that need those controls from running alongside the walk
        // and the climb.
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // The cheap state checks run before the random roll, which passes about once in
        // reducedTickDelay(300) checks.
        if (blub.isBaby() || blub.isPassenger() || blub.isVehicle()
                || blub.isInLiquid() || !blub.onGround()
                || blub.getRandom().nextInt(reducedTickDelay(300)) != 0) {
            return false;
        }
        // Vehicles are allowed as candidates because a base may already carry a tower. Full
        // towers, babies, riders, Blubs in liquid and the Blub itself are filtered out.
        List<BlubEntity> candidates = blub.level().getEntitiesOfClass(
            BlubEntity.class, blub.getBoundingBox().inflate(SEARCH_RADIUS),
            other -> other != blub && other.isAlive() && !other.isBaby() && !other.isPassenger()
                && !other.isInLiquid() && BlubEntity.towerHeight(other) < BlubEntity.MAX_TOWER);
        if (candidates.isEmpty()) {
            return false;
        }
        // The pick is uniform over all candidates, not the nearest one.
        base = candidates.get(blub.getRandom().nextInt(candidates.size()));
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // These are rechecked every tick: the base died or mounted something, this Blub got
        // mounted, the timeout ran out, or the tower filled up meanwhile.
        return base != null && base.isAlive() && !base.isPassenger() && !blub.isPassenger()
            && timeout > 0 && BlubEntity.towerHeight(base) < BlubEntity.MAX_TOWER;
    }

    @Override
    public void start() {
        timeout = reducedTickDelay(200);
    }

    @Override
    public void stop() {
        base = null;
        blub.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        if (base == null) {
            return;
        }
        // The timeout drops while walking too, so an unreachable base is dropped once it reaches
        // 0.
        timeout--;
        blub.getLookControl().setLookAt(base);
        // Comparing squared distances avoids a square root; the threshold is 1.6 blocks.
        if (blub.distanceToSqr(base) > 1.6D * 1.6D) {
            blub.getNavigation().moveTo(base, 1.1D);
            return;
        }
        // Climb onto the top of the base's tower rather than the base itself.
        BlubEntity top = BlubEntity.towerTop(base);
        blub.getNavigation().stop();
        // onStacked runs only when the ride actually starts.
        if (blub.startRiding(top, true, true)) {
            blub.onStacked();
        }
        // Cleared whether or not the mount worked, so canContinueToUse returns false and stop
        // runs.
        base = null;
    }

}

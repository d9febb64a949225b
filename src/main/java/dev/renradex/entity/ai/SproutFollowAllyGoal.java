/*
 * Keeps a Sprout near a Sifter. About once in ten canUse checks it finds the nearest Sifter within
 * 16 blocks and starts following if that Sifter is more than 4 blocks away. It re-paths toward the
 * Sifter every adjusted 10 ticks. It stops once within 3 blocks, once 20 or more blocks away, or
 * when the Sifter dies.
 */
package dev.renradex.entity.ai;

import dev.renradex.entity.SifterEntity;
import dev.renradex.entity.SproutEntity;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

import org.jspecify.annotations.Nullable;

/** Drifts toward the nearest Sifter when it strays too far, keeping the Sprout near its herd. */
public class SproutFollowAllyGoal extends Goal {
    private final SproutEntity sprout;
    private final double speed;
    @Nullable private SifterEntity ally;
    /**
     * A countdown to the next path request. Re-pathing every tick would be wasted work because the
     * ally moves slowly.
     */
    private int recalc;

    public SproutFollowAllyGoal(SproutEntity sprout, double speed) {
        this.sprout = sprout;
        this.speed = speed;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (this.sprout.getRandom().nextInt(10) != 0) {
            return false;
        }
        // Picks the nearest Sifter by squared distance; with no Sifter in range, ally is null and
        // the goal does not start.
        this.ally = this.sprout.level().getEntitiesOfClass(SifterEntity.class, this.sprout.getBoundingBox().inflate(16.0D))
            .stream().min(Comparator.comparingDouble(this.sprout::distanceToSqr)).orElse(null);
        // 16 is 4 squared, so the Sifter must be more than 4 blocks away.
        return this.ally != null
            && this.sprout.distanceToSqr(this.ally) > 16.0D; // >4 blocks away
    }

    @Override
    public boolean canContinueToUse() {
        // Starting beyond 4 blocks but stopping only within 3 keeps the goal from flickering on
        // and off at one distance. 400 is 20 squared.
        return this.ally != null && this.ally.isAlive()
            && this.sprout.distanceToSqr(this.ally) > 9.0D
            && this.sprout.distanceToSqr(this.ally) < 400.0D; // give up past ~20 blocks
    }

    @Override
    public void start() {
        // Zeroing this makes the first tick request a path at once.
        this.recalc = 0;
    }

    @Override
    public void stop() {
        this.ally = null;
        this.sprout.getNavigation().stop();
    }

    @Override
    public void tick() {
        // The null check guards the gap where ally may be cleared while the goal is still running.
        if (this.ally != null && --this.recalc <= 0) {
            this.recalc = this.adjustedTickDelay(10);
            this.sprout.getNavigation().moveTo(this.ally, this.speed);
        }
    }
}

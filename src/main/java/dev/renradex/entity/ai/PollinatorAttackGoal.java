/*
 * Runs combat for a Pollinator for as long as it has a living target, or while a puff is still
 * underway. Each tick it faces the target, measures distance and counts consecutive ticks of
 * sight. It tongue-strikes within 2.8 blocks and picks movement by distance band. A lob timer
 * gates a puff that lasts PUFF_TIME ticks and ends in a ranged attack.
 */
package dev.renradex.entity.ai;

import dev.renradex.entity.PollinatorEntity;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Pollinator combat: circle and tongue-strike up close, and only occasionally puff up and lob a
 * slow spit from range.
 */
public class PollinatorAttackGoal extends Goal {
    /**
     * Between PREFERRED_MIN and PREFERRED_MAX the mob holds still. Below the band it sidesteps,
     * and above it, it chases.
     */
    private static final double PREFERRED_MIN = 5.0D;
    private static final double PREFERRED_MAX = 11.0D;
    /**
     * Puffing can start only below this distance; the shot itself is allowed up to 1.25 times
     * this, i.e. 20 blocks.
     */
    private static final double LOB_RANGE = 16.0D;
    /** Ticks spent puffed up before the lob fires. */
    private static final int PUFF_TIME = 16;

    private final PollinatorEntity mob;
    /**
     * Kept from the last successful canUse, so a puff in progress still has a target after the mob
     * loses it.
     */
    @Nullable private LivingEntity target;
    /**
     * Decremented on every non-puffing tick and allowed to go negative, so a lob is ready as soon
     * as the other conditions hold.
     */
    private int lobCooldown;
    /** > 0 while puffed up. */
    private int puffTicks;
    private int strikeCooldown;
    /**
     * Counts consecutive ticks with line of sight and resets to 0 when sight breaks.
     */
    private int seeTime;

    public PollinatorAttackGoal(PollinatorEntity mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity entity = this.mob.getTarget();
        if (entity != null && entity.isAlive()) {
            this.target = entity;
            return true;
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        // A started puff is allowed to finish, firing or not, even after the target is lost.
        return this.canUse() || puffTicks > 0;
    }

    @Override
    public void start() {
        // The first puff cannot start until about 20 ticks into the fight.
        this.lobCooldown = 20;
    }

    @Override
    public void stop() {
        this.target = null;
        // The puff state is reset here so the mob never stays puffed after the goal ends.
        this.puffTicks = 0;
        this.mob.setPuffed(false);
        this.mob.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = this.target;
        // On the client the whole tick is skipped.
        if (target == null || !(this.mob.level() instanceof ServerLevel level)) {
            return;
        }

        this.mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
        double dist = this.mob.distanceTo(target);
        boolean canSee = this.mob.getSensing().hasLineOfSight(target);
        this.seeTime = canSee ? this.seeTime + 1 : 0;

        if (this.strikeCooldown > 0) {
            this.strikeCooldown--;
        }

        // Up close, tongue-strike whenever it's ready.
        if (dist < 2.8D && this.strikeCooldown == 0) {
            this.mob.tongueStrike(level, target);
            this.strikeCooldown = 24;
        }

        // Movement: get within tongue/lob range; jitter circling up close so it dances.
        if (dist > PREFERRED_MAX || !canSee) {
            this.mob.getNavigation().moveTo(target, 1.0D);
        } else if (dist > PREFERRED_MIN) {
            this.mob.getNavigation().stop();
        } else {
            // away points from the target to the mob. Its horizontal perpendicular, scaled by ±2,
            // gives a sidestep: for example, away (1,0,0) gives side (0,0,2) or (0,0,-2).
            Vec3 away = this.mob.position().subtract(target.position()).normalize();
            Vec3 side = new Vec3(-away.z, 0.0D, away.x)
                .scale(this.mob.getRandom().nextBoolean() ? 2.0D : -2.0D);
            Vec3 to = this.mob.position().add(side);
            // A new sidestep is issued only after the last path finishes, so the mob does not
            // re-path every tick.
            if (this.mob.getNavigation().isDone()) {
                this.mob.getNavigation().moveTo(to.x, to.y, to.z, 1.0D);
            }
        }

        // Keep the lob rare: puff up, then loose a single slow spit.
        if (this.puffTicks > 0) {
            // The shot happens on the tick the counter reaches 0, which is 16 ticks after the puff
            // began.
            if (--this.puffTicks == 0) {
                this.mob.setPuffed(false);
                if (canSee && dist < LOB_RANGE * 1.25D) {
                    this.mob.performRangedAttack(target, 1.0F);
                }
                // The cooldown becomes 50 to 79 ticks whether or not the shot fired.
                this.lobCooldown = 50 + this.mob.getRandom().nextInt(30);
            }
        } else if (--this.lobCooldown <= 0
            && canSee && this.seeTime > 5
            && dist > 3.0D && dist < LOB_RANGE) {
            // A puff needs the cooldown spent, more than 5 ticks of continuous sight, and a
            // distance strictly between 3 and 16.
            this.puffTicks = PUFF_TIME;
            this.mob.setPuffed(true);
        }
    }
}

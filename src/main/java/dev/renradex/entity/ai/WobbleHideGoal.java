/*
 * Makes an adult wobble run to the nearest cover block when a player who is not a spectator, not
 * in creative mode and not sneaking comes within 6 blocks. canUse picks the hideout, start paths
 * there and arms the give-up timer, and tick re-paths until arrival, then sets the hiding flag and
 * counts calm ticks. The goal ends after 80 calm ticks in a row or when the timer runs out, and
 * stop clears both the hideout and the flag.
 */
package dev.renradex.entity.ai;

import dev.renradex.entity.WobbleEntity;
import dev.renradex.registry.SiftBlocks;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * When a player approaches, adult wobbles run for the nearest patch of cover
 * and hide until the coast is clear.
 */
public class WobbleHideGoal extends Goal {
    private static final double SCARE_DISTANCE = 6.0;
    private static final double SAFE_DISTANCE = 10.0;
    /**
     * findCover scans 8 blocks each way horizontally and 2 blocks up and down, a 17 × 5 × 17 box.
     */
    private static final int SEARCH = 8;

    private final WobbleEntity wobble;
    /**
     * Set by canUse and cleared by stop; tick does nothing while it is null.
     */
    private @Nullable BlockPos hideout;
    /**
     * Counts ticks in a row with no qualifying player within SAFE_DISTANCE; any such player resets
     * it to 0.
     */
    private int calmTicks;
    /**
     * Ends the goal when it reaches 0, even if a player is still close.
     */
    private int giveUp;

    public WobbleHideGoal(WobbleEntity wobble) {
        this.wobble = wobble;
        // Claiming these flags keeps other goals that need movement, jumping or looking from
        // running at the same time.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP, Flag.LOOK));
    }

    private static boolean isCover(BlockState state) {
        return state.is(SiftBlocks.TALL_TIDEGRASS)
                || state.is(SiftBlocks.TALL_BLUSHGRASS)
                || state.is(SiftBlocks.TIDEGRASS)
                || state.is(SiftBlocks.BLUSHGRASS)
                || state.is(SiftBlocks.VEILWILLOW_DRAPE);
    }

    private @Nullable Player nearbyPlayer(double distance) {
        // The predicate receives an entity, so it is cast to Player for the creative check.
        return wobble.level().getNearestPlayer(wobble.getX(), wobble.getY(), wobble.getZ(), distance,
                player -> !player.isSpectator() && !((Player) player).isCreative() && !player.isShiftKeyDown());
    }

    @Override
    public boolean canUse() {
        if (wobble.isBaby() || nearbyPlayer(SCARE_DISTANCE) == null) return false;
        hideout = findCover();
        return hideout != null;
    }

    private @Nullable BlockPos findCover() {
        BlockPos origin = wobble.blockPosition();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-SEARCH, -2, -SEARCH), origin.offset(SEARCH, 2, SEARCH))) {
            if (isCover(wobble.level().getBlockState(pos))) {
                double d = pos.distSqr(origin);
                // The strict less-than keeps the first block scanned when two blocks are equally
                // close.
                if (d < bestDist) {
                    bestDist = d;
                    // betweenClosed reuses one mutable position, so the chosen block must be
                    // copied.
                    best = pos.immutable();
                }
            }
        }
        return best;
    }

    @Override
    public boolean canContinueToUse() {
        // Stay hidden until the player has moved well away; never hide forever.
        return hideout != null && (calmTicks < 80 || nearbyPlayer(SAFE_DISTANCE) != null) && giveUp > 0;
    }

    @Override
    public void start() {
        calmTicks = 0;
        giveUp = reducedTickDelay(600);
        if (hideout != null) {
            wobble.getNavigation().moveTo(hideout.getX() + 0.5, hideout.getY(), hideout.getZ() + 0.5, 1.5);
        }
    }

    @Override
    public void stop() {
        hideout = null;
        wobble.setHiding(false);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        if (hideout == null) {
            return;
        }
        giveUp--;
        // Counts as arrived when inside the hideout block or within about 0.71 blocks of its
        // bottom centre, since 0.71 squared is just under 0.5.
        boolean arrived = wobble.blockPosition().equals(hideout)
                || wobble.position().distanceToSqr(hideout.getX() + 0.5, hideout.getY(), hideout.getZ() + 0.5) < 0.5;
        if (arrived) {
            wobble.getNavigation().stop();
            // On reaching cover, at least 20 ticks remain, so an expiring timer still leaves a brief
            // hide instead of ending on arrival.
            if (!wobble.isHiding()) giveUp = Math.max(giveUp, 20);
            wobble.setHiding(true);
        } else if (wobble.getNavigation().isDone()) {
            wobble.getNavigation().moveTo(hideout.getX() + 0.5, hideout.getY(), hideout.getZ() + 0.5, 1.5);
        }
        // Uses the wider 10-block radius, so a player 6 to 10 blocks away still keeps the wobble
        // hidden.
        calmTicks = nearbyPlayer(SAFE_DISTANCE) == null ? calmTicks + 1 : 0;
    }
}

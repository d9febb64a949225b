// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.MoveToBlockGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.Vec3;

public abstract class MoveToBlockGoal extends Goal {
    private static final int GIVE_UP_TICKS = 1200;
    private static final int MAX_STAY_TICKS = 1200;

    protected final PathfinderMob mob;
    public final double speedModifier;
    protected int nextStartTick;
    protected int tryTicks;
    protected BlockPos blockPos = BlockPos.ZERO;
    private boolean reachedTarget;
    private final int searchRange;
    private final int verticalSearchRange;

    public MoveToBlockGoal(PathfinderMob mob, double speedModifier, int searchRange) {
        this(mob, speedModifier, searchRange, 1);
    }

    public MoveToBlockGoal(PathfinderMob mob, double speedModifier, int searchRange, int verticalSearchRange) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.searchRange = searchRange;
        this.verticalSearchRange = verticalSearchRange;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        if (this.nextStartTick > 0) {
            this.nextStartTick--;
            return false;
        }
        this.nextStartTick = this.nextStartTick(this.mob);
        return this.findNearestBlock();
    }

    protected int nextStartTick(PathfinderMob mob) {
        return reducedTickDelay(200 + mob.getRandom().nextInt(200));
    }

    @Override
    public boolean canContinueToUse() {
        // The stay limit is a fixed 1200 ticks, whereas Minecraft's start rolls a random limit of
        // at least 1200.
        return this.tryTicks >= -MAX_STAY_TICKS && this.tryTicks <= GIVE_UP_TICKS
                && this.isValidTarget(this.mob.level(), this.blockPos);
    }

    @Override
    public void start() {
        this.tryTicks = 0;
        this.reachedTarget = false;
        this.moveMobToBlock();
    }

    protected void moveMobToBlock() {
        BlockPos target = this.getMoveToTarget();
        this.mob.getNavigation().moveTo(target.getX() + 0.5, target.getY(), target.getZ() + 0.5, this.speedModifier);
    }

    protected BlockPos getMoveToTarget() {
        return this.blockPos.above();
    }

    public double acceptedDistance() {
        return 1.0;
    }

    protected boolean shouldRecalculatePath() {
        return this.tryTicks % 40 == 0;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        BlockPos target = this.getMoveToTarget();
        Vec3 centre = Vec3.atCenterOf(target);
        if (this.mob.position().distanceToSqr(centre) >= this.acceptedDistance() * this.acceptedDistance()) {
            this.reachedTarget = false;
            this.tryTicks++;
            if (this.shouldRecalculatePath()) {
                this.mob.getNavigation().moveTo(centre.x, target.getY(), centre.z, this.speedModifier);
            }
        } else {
            this.reachedTarget = true;
            this.tryTicks--;
        }
    }

    protected boolean isReachedTarget() {
        return this.reachedTarget;
    }

    protected boolean findNearestBlock() {
        BlockPos origin = this.mob.blockPosition();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        // Scans the whole box for the closest valid block by squared distance, with no
        // home-restriction check, whereas Minecraft walks outward and takes the first valid block
        // within the mob's restriction.
        for (BlockPos pos : BlockPos.betweenClosed(
                origin.offset(-this.searchRange, -this.verticalSearchRange - 1, -this.searchRange),
                origin.offset(this.searchRange, this.verticalSearchRange, this.searchRange))) {
            double dist = pos.distSqr(origin);
            if (dist < bestDist && this.isValidTarget(this.mob.level(), pos)) {
                bestDist = dist;
                best = pos.immutable();
            }
        }
        if (best == null) {
            return false;
        }
        this.blockPos = best;
        return true;
    }

    protected abstract boolean isValidTarget(LevelReader level, BlockPos pos);
}

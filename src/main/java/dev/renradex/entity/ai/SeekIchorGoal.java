package dev.renradex.entity.ai;

import dev.renradex.registry.SiftTags;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.material.FluidState;

/**
 * Now and then sends a mob to a nearby Ichor source block with open air above it.
 */
public class SeekIchorGoal extends MoveToBlockGoal {
    public SeekIchorGoal(PathfinderMob mob, double speedModifier) {
        // Searches 14 blocks out and 3 up and down.
        super(mob, speedModifier, 14, 3);
    }

    @Override
    protected int nextStartTick(PathfinderMob mob) {
        // Infrequent.
        return reducedTickDelay(1200 + mob.getRandom().nextInt(1800));
    }

    @Override
    public boolean canUse() {
        // Only seek ichor while not already in a liquid.
        return !this.mob.isInLiquid() && super.canUse();
    }

    @Override
    protected boolean isValidTarget(LevelReader level, BlockPos pos) {
        var fluid = level.getFluidState(pos);
        // Needs a source block with air above it; flowing ichor never counts.
        return fluid.is(SiftTags.Fluids.ICHOR) && fluid.isSource() && level.getBlockState(pos.above()).isAir();
    }

    @Override
    protected BlockPos getMoveToTarget() {
        // Head for the fluid block itself rather than the block above it.
        return this.blockPos;
    }

    @Override
    public double acceptedDistance() {
        return 1.5D;
    }
}

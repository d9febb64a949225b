/*
 * Makes a Blub search for a block with an awakened Soulbloom above it, walk there, and graze it on
 * arrival. The goal's stored position is the block beneath the bloom, so the bloom itself is
 * always blockPos.above(). Once the target is reached on the server, each tick rechecks the bloom.
 * If it is still awakened, the bloom is set back to sleep, shows particles and calls onGrazed.
 */
package dev.renradex.entity.ai;

import dev.renradex.block.SoulbloomBlock;
import dev.renradex.entity.BlubEntity;
import dev.renradex.registry.SiftBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MoveToBlockGoal;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Blub seeks out an <em>awakened</em> {@link SiftBlocks#SOULBLOOM Soulbloom} and grazes it on arrival,
 * putting the bloom back to sleep and getting fed.
 */
public class GrazeSoulbloomGoal extends MoveToBlockGoal {
    private final BlubEntity blub;

    public GrazeSoulbloomGoal(BlubEntity blub, double speedModifier) {
        // The search covers 12 blocks horizontally and 2 vertically around the mob.
        super(blub, speedModifier, /*searchRange*/ 12, /*verticalSearchRange*/ 2);
        this.blub = blub;
    }

    @Override
    protected int nextStartTick(PathfinderMob mob) {
        // The wait before the next search is 400 to 999 ticks before reduction, so grazing stays
        // occasional.
        return reducedTickDelay(400 + mob.getRandom().nextInt(600));
    }

    @Override
    protected boolean isValidTarget(LevelReader level, BlockPos pos) {
        // The Soulbloom must be both present and awakened; a sleeping bloom is not a target.
        var above = level.getBlockState(pos.above());
        return above.is(SiftBlocks.SOULBLOOM) && above.getValue(SoulbloomBlock.AWAKENED);
    }

    @Override
    public double acceptedDistance() {
        // super.tick compares the mob's distance against this 1.3 to decide whether the target is
        // reached.
        return 1.3D;
    }

    @Override
    public void tick() {
        // super.tick runs first so that isReachedTarget reflects this tick's movement.
        super.tick();
        BlockPos bloom = blockPos.above();
        // The look point is the horizontal centre of the bloom's block, 0.3 up.
        blub.getLookControl().setLookAt(bloom.getX() + 0.5D, bloom.getY() + 0.3D, bloom.getZ() + 0.5D,
            10.0F, blub.getMaxHeadXRot());
        // Block changes and particle packets happen only on the server side.
        if (isReachedTarget() && blub.level() instanceof ServerLevel level) {
            var state = level.getBlockState(bloom);
            // This recheck is needed because the bloom may have been grazed or removed since the
            // search. It also means onGrazed fires once per awakening.
            if (state.is(SiftBlocks.SOULBLOOM) && state.getValue(SoulbloomBlock.AWAKENED)) {
                // Put the bloom back to sleep and show the nibble with particles.
                level.setBlock(bloom, state.setValue(SoulbloomBlock.AWAKENED, false), Block.UPDATE_ALL);
                // Eight block-break particles appear at the bloom's centre with a 0.2 spread and
                // 0.05 speed.
                level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state),
                    bloom.getX() + 0.5D, bloom.getY() + 0.4D, bloom.getZ() + 0.5D,
                    8, 0.2D, 0.2D, 0.2D, 0.05D);
                blub.onGrazed();
            }
        }
    }
}

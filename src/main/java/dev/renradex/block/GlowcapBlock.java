package dev.renradex.block;

import dev.renradex.registry.SiftTags;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A glowing cap of the Sift's soils. Like a mushroom it slowly spreads on random ticks, until a
 * patch grows crowded.
 */
public class GlowcapBlock extends VegetationBlock {
    /** How far around a cap others are counted, horizontally; vertically it is one block. */
    private static final int CROWD_RADIUS = 4;
    /** A cap with this many others around it stops spreading. */
    private static final int CROWD_LIMIT = 5;

    public GlowcapBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        return state.is(SiftTags.Blocks.SIFT_SOIL) || super.mayPlaceOn(state, level, pos);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // One random tick in 25 tries to spread.
        if (random.nextInt(25) != 0) {
            return;
        }
        // Counts other caps in a 9 by 3 by 9 box: four blocks each way horizontally, one up and
        // one down.
        int others = 0;
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-CROWD_RADIUS, -1, -CROWD_RADIUS), pos.offset(CROWD_RADIUS, 1, CROWD_RADIUS))) {
            // The cap itself is skipped and only caps raise the count, so the scan stops at the
            // fifth other cap it finds.
            if (!p.equals(pos) && level.getBlockState(p).is(this) && ++others >= CROWD_LIMIT) {
                return;
            }
        }
        // A neighbouring spot, one block up or down at most, that is empty and stands on ground a
        // cap can grow on.
        BlockPos target = pos.offset(random.nextInt(3) - 1, random.nextInt(3) - 1, random.nextInt(3) - 1);
        // A zero offset lands on the cap itself, which is not air, so that try does nothing.
        // canSurvive checks the block below the target against mayPlaceOn.
        if (level.getBlockState(target).isAir() && state.canSurvive(level, target)) {
            level.setBlock(target, state, Block.UPDATE_CLIENTS);
        }
    }
}

package dev.renradex.block;

import dev.renradex.registry.SiftTags;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Short Sift grass (tidegrass, blushgrass). Bone meal grows it into its tall form, as grass grows
 * into tall grass.
 */
public class SiftGrassBlock extends VegetationBlock implements BonemealableBlock {
    /**
     * The tall double plant this grass grows into, read only when bone meal is used.
     */
    private final Supplier<Block> tall;

    public SiftGrassBlock(Supplier<Block> tall, BlockBehaviour.Properties properties) {
        super(properties);
        // Held unresolved, so the tall block need not exist yet when this one is built.
        this.tall = tall;
    }

    // Grows on Sift soil as well as on the usual vegetation ground.
    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        return state.is(SiftTags.Blocks.SIFT_SOIL) || super.mayPlaceOn(state, level, pos);
    }

    /** Only where the upper half has room. */
    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return level.getBlockState(pos.above()).isAir();
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Every use of bone meal that passes the target check succeeds; there is no chance roll.
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // placeAt puts the lower half here and the upper half above it, replacing this grass. The
        // tall block's state must carry the double-plant half property, or setting that property
        // throws.
        DoublePlantBlock.placeAt(level, this.tall.get().defaultBlockState(), pos, Block.UPDATE_CLIENTS);
    }
}

package dev.renradex.block;

import dev.renradex.registry.SiftSounds;
import dev.renradex.registry.SiftTags;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A weed that snaps at whatever moves through it. Standing still inside it is left alone.
 */
public class SnapweedBlock extends VegetationBlock {
    public SnapweedBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Sift soil counts as well as the usual vegetation ground.
        return state.is(SiftTags.Blocks.SIFT_SOIL) || super.mayPlaceOn(state, level, pos);
    }

    /**
     * The cut-off is a squared distance: 1.0E-6 means horizontal movement above 0.001 blocks a
     * tick. With a null player, the snap is sent to everyone nearby, the mover included.
     */
    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier,
                                boolean intersects) {
        // Only horizontal movement counts, so an entity merely falling onto it is not snapped at. It reads the known
        // movement: a player's motion stays about zero on the server while its client moves it.
        if (!level.isClientSide() && entity.getKnownMovement().horizontalDistanceSqr() > 1.0E-6) {
            // Pitch varies randomly from 0.9 to 1.1.
            level.playSound(null, pos, SiftSounds.SNAPWEED_SNAP, SoundSource.BLOCKS, 0.8F,
                    0.9F + level.getRandom().nextFloat() * 0.2F);
        }
    }
}

package dev.renradex.block;

import dev.renradex.registry.SiftSounds;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/**
 * What both ichors share: their bucket sounds, their bubbling, their liquid block and effects worked out on the
 * server only, and flowing as water does. Each ichor names its own forms, bucket, block and effects.
 */
abstract class IchorFluidBase extends FlowingFluid {
    /** The liquid block this fluid stands in. */
    protected abstract Block liquidBlock();

    /** What the fluid does to an entity inside it, on the server. */
    protected abstract void applyInside(ServerLevel level, Entity entity);

    @Override
    protected BlockState createLegacyBlock(FluidState state) {
        // getLegacyLevel turns the fluid's amount and falling flag into the block's LEVEL, so both
        // forms map onto the one liquid block.
        return liquidBlock().defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state));
    }

    /** A source holds 8; a flowing form reads its amount from its LEVEL. */
    @Override
    public int getAmount(FluidState state) {
        // Flowing LEVEL runs from 1 to 8, so a flowing state never holds more than a source.
        return isSource(state) ? 8 : state.getValue(LEVEL);
    }

    /** Source and flowing form are one fluid. */
    @Override
    public boolean isSame(Fluid fluid) {
        // Both forms of this one ichor match; the other ichor's forms never do.
        return fluid == getSource() || fluid == getFlowing();
    }

    @Override
    public int getTickDelay(LevelReader level) {
        // Five ticks between spread steps, the same as water.
        return 5;
    }

    @Override
    protected int getSlopeFindDistance(LevelReader level) {
        return 4;
    }

    @Override
    protected int getDropOff(LevelReader level) {
        // With a drop-off of 1 from a source's 8, a flow on flat ground reaches 7 blocks out.
        return 1;
    }

    /** Two sources do not make a third. */
    @Override
    protected boolean canConvertToSource(ServerLevel level) {
        return false;
    }

    @Override
    protected void beforeDestroyingBlock(LevelAccessor level, BlockPos pos, BlockState state) {
        // Whatever the spreading fluid washes away drops as items, with its block entity passed
        // along for the drops.
        Block.dropResources(state, level, pos, level.getBlockEntity(pos));
    }

    /** Only another fluid flowing down into it replaces it. */
    @Override
    protected boolean canBeReplacedWith(FluidState state, BlockGetter level, BlockPos pos, Fluid fluid, Direction direction) {
        return direction == Direction.DOWN && !isSame(fluid);
    }

    @Override
    protected float getExplosionResistance() {
        // Explosion resistance of 100, the same figure water uses.
        return 100.0F;
    }

    @Override
    public Optional<SoundEvent> getPickupSound() {
        return Optional.of(SiftSounds.BUCKET_FILL_ICHOR);
    }

    @Override
    public Optional<SoundEvent> getEmptySound() {
        return Optional.of(SiftSounds.BUCKET_EMPTY_ICHOR);
    }

    /** Effects are worked out on the server only; the client just sees the fluid. */
    @Override
    protected void entityInside(Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier) {
        if (level instanceof ServerLevel serverLevel) {
            applyInside(serverLevel, entity);
        }
    }

    @Override
    protected void animateTick(Level level, BlockPos pos, FluidState state, RandomSource random) {
        // A bubble now and then, about one animation tick in 80 per block.
        if (random.nextInt(80) == 0) {
            // Volume is 0.3 to 0.5 and pitch is 0.8 to 1.2. The sound plays on this client only,
            // with no distance delay.
            level.playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, SiftSounds.ICHOR_BUBBLE,
                    SoundSource.BLOCKS, 0.3F + random.nextFloat() * 0.2F, 0.8F + random.nextFloat() * 0.4F, false);
        }
    }
}

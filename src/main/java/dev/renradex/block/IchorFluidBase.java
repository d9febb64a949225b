package dev.renradex.block;

import dev.renradex.registry.SiftSounds;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

/**
 * What both ichors share: their bucket sounds, their bubbling, their liquid block and effects worked out on the
 * server only. Each ichor names its own forms, bucket, block and effects.
 */
abstract class IchorFluidBase extends FlowingFluid {
    /** The liquid block this fluid stands in. */
    protected abstract Block liquidBlock();

    /** What the fluid does to an entity inside it, on the server. */
    protected abstract void applyInside(ServerLevel level, Entity entity);

    @Override
    protected BlockState createLegacyBlock(FluidState state) {
        return liquidBlock().defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state));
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
            level.playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, SiftSounds.ICHOR_BUBBLE,
                    SoundSource.BLOCKS, 0.3F + random.nextFloat() * 0.2F, 0.8F + random.nextFloat() * 0.4F, false);
        }
    }
}

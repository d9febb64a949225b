package dev.renradex.block;

import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftFluids;
import dev.renradex.registry.SiftItems;
import dev.renradex.registry.SiftSounds;
import dev.renradex.world.IridescentIchorEffects;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/**
 * Iridescent ichor: it sickens whoever is not of the Sift and heals those who are (see {@link IridescentIchorEffects}). The source and flowing forms share everything but {@link #isSource}.
 */
public abstract class IridescentIchorFluid extends FlowingFluid {
    @Override
    public Fluid getFlowing() {
        return SiftFluids.FLOWING_IRIDESCENT_ICHOR;
    }

    @Override
    public Fluid getSource() {
        return SiftFluids.IRIDESCENT_ICHOR;
    }

    @Override
    public Item getBucket() {
        return SiftItems.IRIDESCENT_ICHOR_BUCKET;
    }

    @Override
    protected BlockState createLegacyBlock(FluidState state) {
        return SiftBlocks.IRIDESCENT_ICHOR.defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state));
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
            IridescentIchorEffects.applyInside(serverLevel, entity);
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

    public static class Source extends IridescentIchorFluid {
        @Override
        public boolean isSource(FluidState state) {
            return true;
        }
    }

    public static class Flowing extends IridescentIchorFluid {
        @Override
        public boolean isSource(FluidState state) {
            return false;
        }
    }
}

/*
 * Ties the two forms of iridescent ichor to their registry entries, bucket, liquid block and
 * effects, and leaves flowing, sounds and server dispatch to IchorFluidBase. Source and Flowing
 * differ only in isSource and in whether the state carries LEVEL. A source reports an amount of 8,
 * and a flowing form reports its LEVEL.
 */
package dev.renradex.block;

import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftFluids;
import dev.renradex.registry.SiftItems;
import dev.renradex.world.IridescentIchorEffects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/**
 * Iridescent ichor: it sickens whoever is not of the Sift and heals those who are (see
 * {@link IridescentIchorEffects}). The source and flowing forms share everything but {@link #isSource}
 * and the flowing form's LEVEL.
 */
public abstract class IridescentIchorFluid extends IchorFluidBase {
    @Override
    public Fluid getFlowing() {
        return SiftFluids.FLOWING_IRIDESCENT_ICHOR;
    }

    /**
     * Together with getFlowing, this sets what the base's isSame treats as the same fluid.
     */
    @Override
    public Fluid getSource() {
        return SiftFluids.IRIDESCENT_ICHOR;
    }

    @Override
    public Item getBucket() {
        return SiftItems.IRIDESCENT_ICHOR_BUCKET;
    }

    @Override
    protected Block liquidBlock() {
        return SiftBlocks.IRIDESCENT_ICHOR;
    }

    /**
     * Called only from the base's entityInside, and only when the level is a ServerLevel, so the
     * effects never run on the client.
     */
    @Override
    protected void applyInside(ServerLevel level, Entity entity) {
        IridescentIchorEffects.applyInside(level, entity);
    }

    public static class Source extends IridescentIchorFluid {
        @Override
        public boolean isSource(FluidState state) {
            return true;
        }
    }

    public static class Flowing extends IridescentIchorFluid {
        @Override
        protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.createFluidStateDefinition(builder);
            // Without LEVEL here, the base's getAmount could not read a flowing state's amount.
            builder.add(LEVEL);
        }

        @Override
        public boolean isSource(FluidState state) {
            return false;
        }
    }
}

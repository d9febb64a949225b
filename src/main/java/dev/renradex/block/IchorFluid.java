/*
 * Ties the two forms of plain ichor to their registry entries, bucket, liquid block and effects.
 * IchorFluidBase handles flowing, sounds and passing effects to the server. The nested Source and
 * Flowing classes differ only in their source flag and the LEVEL property.
 */
package dev.renradex.block;

import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftFluids;
import dev.renradex.registry.SiftItems;
import dev.renradex.world.IchorEffects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/**
 * Plain ichor: it puts out fire, and wears on whoever is not of the Sift (see {@link IchorEffects}).
 * The source and flowing forms share everything but {@link #isSource} and the flowing form's LEVEL.
 */
public abstract class IchorFluid extends IchorFluidBase {
    /**
     * The base's isSame counts a fluid as ichor only if it is this flowing form or getSource's
     * form, so these two must name the ichor pair.
     */
    @Override
    public Fluid getFlowing() {
        return SiftFluids.FLOWING_ICHOR;
    }

    @Override
    public Fluid getSource() {
        return SiftFluids.ICHOR;
    }

    @Override
    public Item getBucket() {
        return SiftItems.ICHOR_BUCKET;
    }

    /**
     * The base's createLegacyBlock builds this block's state, with its level taken from
     * getLegacyLevel.
     */
    @Override
    protected Block liquidBlock() {
        return SiftBlocks.ICHOR;
    }

    @Override
    protected void applyInside(ServerLevel level, Entity entity) {
        IchorEffects.applyInside(level, entity);
    }

    public static class Source extends IchorFluid {
        @Override
        public boolean isSource(FluidState state) {
            return true;
        }
    }

    public static class Flowing extends IchorFluid {
        @Override
        protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.createFluidStateDefinition(builder);
            // The base's getAmount reads LEVEL from every non-source state, so the flowing form
            // needs this property.
            builder.add(LEVEL);
        }

        @Override
        public boolean isSource(FluidState state) {
            return false;
        }
    }
}

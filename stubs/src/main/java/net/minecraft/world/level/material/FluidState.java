// Stand-in for Minecraft: net.minecraft.world.level.material.FluidState, as far as the mod calls it.
package net.minecraft.world.level.material;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

public final class FluidState extends StateHolder<Fluid, FluidState> {
    public FluidState(Fluid owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Fluid, FluidState> definition) {
        super(owner, values, definition);
    }

    public Fluid getType() {
        return owner;
    }

    public boolean isEmpty() {
        return owner.isEmpty();
    }

    public boolean isSource() {
        return owner.isSource(this);
    }

    public int getAmount() {
        return owner.getAmount(this);
    }

    public boolean is(TagKey<Fluid> tag) {
        return owner.is(tag);
    }

    public boolean is(Fluid other) {
        return owner == other;
    }

    public BlockState createLegacyBlock() {
        return owner.createLegacyBlock(this);
    }

    public void tick(ServerLevel level, BlockPos pos, BlockState blockState) {
        owner.tick(level, pos, blockState, this);
    }

    public void animateTick(Level level, BlockPos pos, RandomSource random) {
        owner.animateTick(level, pos, this, random);
    }

    public void entityInside(Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier) {
        owner.entityInside(level, pos, entity, effectApplier);
    }

    @Override
    public String toString() {
        return owner + values.toString();
    }
}

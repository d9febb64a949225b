// Stand-in for Minecraft: net.minecraft.world.level.material.FluidState, as far as the mod calls it.
package net.minecraft.world.level.material;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid fluid;
    private final int amount;
    private final boolean falling;

    public FluidState(Fluid fluid, int amount, boolean falling) {
        this.fluid = fluid;
        this.amount = amount;
        this.falling = falling;
    }

    public Fluid getType() {
        return fluid;
    }

    public boolean isEmpty() {
        return fluid.isEmpty();
    }

    public boolean isSource() {
        return fluid.isSource(this);
    }

    public int getAmount() {
        return fluid.getAmount(this);
    }

    public boolean isFalling() {
        return falling;
    }

    int storedAmount() {
        return amount;
    }

    public boolean is(TagKey<Fluid> tag) {
        return fluid.is(tag);
    }

    public boolean is(Fluid other) {
        return fluid == other;
    }

    public BlockState createLegacyBlock() {
        return fluid.createLegacyBlock(this);
    }

    public void tick(ServerLevel level, BlockPos pos, BlockState blockState) {
        fluid.tick(level, pos, blockState, this);
    }

    public void animateTick(Level level, BlockPos pos, RandomSource random) {
        fluid.animateTick(level, pos, this, random);
    }

    public void entityInside(Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier) {
        fluid.entityInside(level, pos, entity, effectApplier);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FluidState other && other.fluid == fluid && other.amount == amount && other.falling == falling;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fluid, amount, falling);
    }

    @Override
    public String toString() {
        return fluid + "[amount=" + amount + ",falling=" + falling + "]";
    }
}

// Stand-in for Minecraft: net.minecraft.world.level.material.Fluid, as far as the mod calls it.
package net.minecraft.world.level.material;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Fluid {
    private FluidState defaultFluidState;

    protected Fluid() {
    }

    protected FluidState createDefaultFluidState() {
        return new FluidState(this, 0, false);
    }

    public final FluidState defaultFluidState() {
        if (defaultFluidState == null) {
            defaultFluidState = createDefaultFluidState();
        }
        return defaultFluidState;
    }

    public abstract Item getBucket();

    protected abstract BlockState createLegacyBlock(FluidState state);

    public abstract boolean isSource(FluidState state);

    public abstract int getAmount(FluidState state);

    protected boolean isEmpty() {
        return false;
    }

    public boolean is(TagKey<Fluid> tag) {
        return BuiltInRegistries.FLUID.isIn(this, tag);
    }

    public Optional<SoundEvent> getPickupSound() {
        return Optional.empty();
    }

    public Optional<SoundEvent> getEmptySound() {
        return Optional.empty();
    }

    protected void tick(ServerLevel level, BlockPos pos, BlockState blockState, FluidState state) {
    }

    protected void animateTick(Level level, BlockPos pos, FluidState state, RandomSource random) {
    }

    protected void entityInside(Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier) {
    }

    @Override
    public String toString() {
        return "Fluid{" + BuiltInRegistries.FLUID.getKey(this) + "}";
    }
}

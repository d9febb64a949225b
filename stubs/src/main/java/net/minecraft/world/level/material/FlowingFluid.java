// Stand-in for Minecraft: net.minecraft.world.level.material.FlowingFluid, as far as the mod calls it.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    public abstract Fluid getFlowing();

    public abstract Fluid getSource();

    public FluidState getSource(boolean falling) {
        return new FluidState(getSource(), 8, falling);
    }

    public FluidState getFlowing(int amount, boolean falling) {
        return new FluidState(getFlowing(), amount, falling);
    }

    @Override
    protected FluidState createDefaultFluidState() {
        return new FluidState(this, isSource(null) ? 8 : 7, false);
    }

    @Override
    public int getAmount(FluidState state) {
        return state.storedAmount();
    }

    public static int getLegacyLevel(FluidState state) {
        return state.isSource() ? 0 : 8 - Math.min(state.getAmount(), 8) + (state.isFalling() ? 8 : 0);
    }
}

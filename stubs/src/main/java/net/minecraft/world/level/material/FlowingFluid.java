// Stand-in for Minecraft: net.minecraft.world.level.material.FlowingFluid, as far as the mod calls it.
package net.minecraft.world.level.material;

/** A fluid with a source form and a flowing form; the stand-in does not spread it. */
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

    /** The block level for a fluid state: 0 for a source, 8 - amount while flowing, 8 and up when falling. */
    public static int getLegacyLevel(FluidState state) {
        return state.isSource() ? 0 : 8 - Math.min(state.getAmount(), 8) + (state.isFalling() ? 8 : 0);
    }
}

// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.DoubleBlockHalf, as far as the mod calls it.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoubleBlockHalf implements StringRepresentable {
    UPPER,
    LOWER;

    @Override
    public String getSerializedName() {
        return this == UPPER ? "upper" : "lower";
    }
}

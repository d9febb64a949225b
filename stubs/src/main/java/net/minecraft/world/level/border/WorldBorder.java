// Stand-in for Minecraft: net.minecraft.world.level.border.WorldBorder, as far as the mod calls it.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;

public class WorldBorder {
    private static final double HALF_SIZE = 59_999_968.0D / 2.0D;

    /**
     * Fixed bounds here; Minecraft's border can be resized.
     */
    public BlockPos clampToBounds(double x, double y, double z) {
        return BlockPos.containing(Mth.clamp(x, -HALF_SIZE, HALF_SIZE - 1.0D), y, Mth.clamp(z, -HALF_SIZE, HALF_SIZE - 1.0D));
    }
}

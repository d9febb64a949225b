// Stand-in for Minecraft: net.minecraft.world.level.border.WorldBorder, as far as the mod calls it.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 59_999_968.0D;

    public double getMinX() {
        return centerX - size / 2.0D;
    }

    public double getMaxX() {
        return centerX + size / 2.0D;
    }

    public double getMinZ() {
        return centerZ - size / 2.0D;
    }

    public double getMaxZ() {
        return centerZ + size / 2.0D;
    }

    public BlockPos clampToBounds(double x, double y, double z) {
        double cx = Mth.clamp(x, getMinX(), getMaxX() - 1.0D);
        double cz = Mth.clamp(z, getMinZ(), getMaxZ() - 1.0D);
        return BlockPos.containing(cx, y, cz);
    }
}

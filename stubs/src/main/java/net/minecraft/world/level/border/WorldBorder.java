// Stand-in for Minecraft: net.minecraft.world.level.border.WorldBorder, as far as the mod calls it.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 59_999_968.0D;

    public void setCenter(double x, double z) {
        this.centerX = x;
        this.centerZ = z;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public double getSize() {
        return size;
    }

    public double getCenterX() {
        return centerX;
    }

    public double getCenterZ() {
        return centerZ;
    }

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

    public boolean isWithinBounds(BlockPos pos) {
        return pos.getX() + 1 > getMinX() && pos.getX() < getMaxX() && pos.getZ() + 1 > getMinZ() && pos.getZ() < getMaxZ();
    }

    public BlockPos clampToBounds(double x, double y, double z) {
        double cx = Mth.clamp(x, getMinX(), getMaxX() - 1.0D);
        double cz = Mth.clamp(z, getMinZ(), getMaxZ() - 1.0D);
        return BlockPos.containing(cx, y, cz);
    }
}

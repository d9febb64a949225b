// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.BoundingBox, as far as the mod calls it.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Vec3i;

public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    public BoundingBox {
        // Inverted bounds throw here, while Minecraft's BoundingBox logs them and swaps each min
        // and max pair instead.
        if (maxX < minX || maxY < minY || maxZ < minZ) {
            throw new IllegalArgumentException("Invalid bounding box " + minX + "," + minY + "," + minZ + " to " + maxX + "," + maxY + "," + maxZ);
        }
    }

    public BoundingBox inflatedBy(int amount) {
        return new BoundingBox(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    public boolean isInside(Vec3i pos) {
        return pos.getX() >= minX && pos.getX() <= maxX && pos.getY() >= minY && pos.getY() <= maxY
                && pos.getZ() >= minZ && pos.getZ() <= maxZ;
    }
}

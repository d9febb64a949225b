// Stand-in for Minecraft: net.minecraft.world.phys.shapes.VoxelShape, as far as the mod calls it.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public VoxelShape(AABB box) {
        this(List.of(box));
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}

// Stand-in for Minecraft: net.minecraft.world.phys.shapes.VoxelShape, as far as the mod calls it.
package net.minecraft.world.phys.shapes;

public class VoxelShape {

}

// Stand-in for Minecraft: net.minecraft.world.level.material.FluidState, as far as the mod calls it.
package net.minecraft.world.level.material;

public class FluidState {

}

// Stand-in for Minecraft: net.minecraft.world.level.material.FlowingFluid, as far as the mod calls it.
package net.minecraft.world.level.material;

public abstract class FlowingFluid {

}

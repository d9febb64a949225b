// Stand-in for Minecraft: net.minecraft.client.renderer.block.FluidModel, as far as the mod calls it.
package net.minecraft.client.renderer.block;

public class FluidModel {

}

// Stand-in for Minecraft: net.minecraft.world.level.block.LanternBlock, as far as the mod calls it.
package net.minecraft.world.level.block;

public class LanternBlock {

}

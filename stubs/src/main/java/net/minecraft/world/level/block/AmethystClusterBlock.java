// Stand-in for Minecraft: net.minecraft.world.level.block.AmethystClusterBlock, as far as the mod calls it.
package net.minecraft.world.level.block;

public class AmethystClusterBlock {

}

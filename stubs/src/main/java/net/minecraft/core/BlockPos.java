// Stand-in for Minecraft: net.minecraft.core.BlockPos, as far as the mod calls it.
package net.minecraft.core;

public class BlockPos {

}

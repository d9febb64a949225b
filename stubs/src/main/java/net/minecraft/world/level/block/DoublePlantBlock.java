// Stand-in for Minecraft: net.minecraft.world.level.block.DoublePlantBlock, as far as the mod calls it.
package net.minecraft.world.level.block;

public class DoublePlantBlock {

}

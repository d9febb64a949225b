// Stand-in for Minecraft: net.minecraft.world.level.block.grower.TreeGrower, as far as the mod calls it.
package net.minecraft.world.level.block.grower;

public class TreeGrower {

}

// Stand-in for Minecraft: net.minecraft.world.level.levelgen.Heightmap, as far as the mod calls it.
package net.minecraft.world.level.levelgen;

public class Heightmap {

}

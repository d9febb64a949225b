// Stand-in for Minecraft: net.minecraft.world.level.chunk.ChunkGenerator, as far as the mod calls it.
package net.minecraft.world.level.chunk;

/** The stand-in generates nothing: a run builds the terrain it needs. */
public class ChunkGenerator {
}

// Stand-in for Minecraft: net.minecraft.world.level.chunk.ChunkAccess, as far as the mod calls it.
package net.minecraft.world.level.chunk;

public class ChunkAccess {

}

package dev.renradex.util;

import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Small world helpers.
 */
public final class SiftWorldUtil {
	private SiftWorldUtil() {
	}

	/**
	 * Y of the block directly above the surface of the given heightmap at the given
	 * column, read from the chunk's heightmap. Loads the chunk if needed.
	 */
	public static int surfaceY(ServerLevel level, Heightmap.Types heightmap, int x, int z) {
		// Block to chunk coordinate; floor division, so negative x such as -1 lands in chunk -1,
		// not 0.
		ChunkAccess chunk = level.getChunk(SectionPos.blockToSectionCoord(x), SectionPos.blockToSectionCoord(z));
		// The low four bits give the column inside the chunk, 0 to 15, also for negatives: -1 & 15
		// is 15.
		return chunk.getHeight(heightmap, x & 15, z & 15) + 1;
	}
}

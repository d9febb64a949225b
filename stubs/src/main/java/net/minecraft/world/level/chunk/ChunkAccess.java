// Stand-in for Minecraft: net.minecraft.world.level.chunk.ChunkAccess, as far as the mod calls it.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class ChunkAccess {
    private final Level level;
    private final ChunkPos pos;

    public ChunkAccess(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        return level.getHeight(type, pos.getMinBlockX() + (x & 15), pos.getMinBlockZ() + (z & 15)) - 1;
    }
}

// Stand-in for Minecraft: net.minecraft.server.level.ServerChunkCache, as far as the host's tree growing needs it.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
    private final ChunkGenerator generator = new ChunkGenerator();

    public ChunkGenerator getGenerator() {
        return generator;
    }
}

package dev.renradex.registry;

import static org.junit.jupiter.api.Assertions.*;

import dev.renradex.TestWorlds;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

/** Job 14's dimension: the Sift level from the mod's data on a started server. */
class SiftDimensionsTest {
    /** The Sift level is made from the dimension data, with its type's height and its biome's music. */
    @Test
    void theSiftExistsAndIsToldFromTheOverworld() {
        MinecraftServer server = TestWorlds.freshServer();
        ServerLevel sift = TestWorlds.sift(server);
        assertTrue(SiftDimensions.isSift(sift));
        assertFalse(SiftDimensions.isSift(server.overworld()));
        // Minimum y 0 and height 256 give a build range from 0 to 255, as the dimension type sets.
        assertEquals(0, sift.getMinY());
        assertEquals(256, sift.getHeight());
        // The music is taken from the biome at the origin.
        assertEquals(SiftSounds.MUSIC_SIFT, sift.getBiome(BlockPos.ZERO).value().getBackgroundMusic().orElseThrow().sound());
        server.stop();
    }
}

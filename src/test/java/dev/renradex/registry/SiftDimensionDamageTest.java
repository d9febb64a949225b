package dev.renradex.registry;

import static org.junit.jupiter.api.Assertions.*;

import dev.renradex.RenraDex;
import dev.renradex.TestWorlds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 15's data: the Sift level and the soulsick damage type, from the mod's data on a started server. */
class SiftDimensionDamageTest {
    private final MinecraftServer server = TestWorlds.freshServer();

    @AfterEach
    void stop() {
        server.stop();
    }

    /** The Sift level is made from the dimension data, with its type's height and its biome's music. */
    @Test
    void theSiftExistsAndIsToldFromTheOverworld() {
        ServerLevel sift = TestWorlds.sift(server);
        assertTrue(SiftDimensions.isSift(sift));
        assertFalse(SiftDimensions.isSift(server.overworld()));
        assertEquals(0, sift.getMinY());
        assertEquals(256, sift.getHeight());
        assertEquals(SiftSounds.MUSIC_SIFT, sift.getBiome(BlockPos.ZERO).value().getBackgroundMusic().orElseThrow().sound());
    }

    /** A player in iridescent ichor is hurt by renradex:soulsick; a type the data lacks throws. */
    @Test
    void soulsickDamageHurtsWithTheModsType() {
        ServerLevel level = server.overworld();
        TestWorlds.fill(level, new BlockPos(-1, 63, -1), new BlockPos(1, 63, 1), Blocks.STONE.defaultBlockState());
        TestWorlds.fill(level, new BlockPos(0, 64, 0), new BlockPos(0, 64, 0), SiftBlocks.IRIDESCENT_ICHOR.defaultBlockState());
        ServerPlayer player = TestWorlds.player(level, 0.5, 64, 0.5);
        TestWorlds.tick(server, 21);
        assertEquals(player.getMaxHealth() - 2, player.getHealth());
        assertTrue(player.getLastDamageSource().is(SiftDamageTypes.SOULSICK));
        assertEquals("renradex.soulsick", player.getLastDamageSource().getMsgId());
        assertThrows(RuntimeException.class, () -> SiftDamageTypes.source(level,
                ResourceKey.create(Registries.DAMAGE_TYPE, RenraDex.id("unknown"))));
    }
}

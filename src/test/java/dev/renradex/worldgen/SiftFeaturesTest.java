/*
 * Checks the Sift's worldgen features by placing each one from the FEATURE registry onto
 * hand-built ground in the Sift level, then counting the blocks it leaves in fixed boxes. Each
 * test gets a fresh server from start and stops it in stop. place always uses random seed 8 and Y
 * 65, one above the floors that ground lays at Y 64. The sapling test instead grows a tree through
 * random ticks and checks that its leaves connect back to the trunk.
 */
package dev.renradex.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import dev.renradex.RenraDex;
import dev.renradex.TestWorlds;
import dev.renradex.registry.SiftBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.feature.Feature;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 14 and the veilwillow sapling of job 11: the Sift's features as its data defines them. */
class SiftFeaturesTest {
    private MinecraftServer server;
    private ServerLevel sift;

    @BeforeEach
    void start() {
        server = TestWorlds.freshServer();
        sift = TestWorlds.sift(server);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private boolean place(String id, int x, int z) {
        Feature feature = server.registryAccess().lookupOrThrow(Registries.FEATURE).getValue(RenraDex.id(id));
        // Returns the feature's own success flag; the tests read false as a refusal.
        return feature.place(sift, new ChunkGenerator(), RandomSource.create(8), new BlockPos(x, 65, z));
    }

    /** A floor at Y 64, 20 blocks around x, z. */
    private void ground(Block block, int x, int z) {
        TestWorlds.fill(sift, new BlockPos(x - 20, 64, z - 20), new BlockPos(x + 20, 64, z + 20), block.defaultBlockState());
    }

    /**
     * Both corners are included, as betweenClosed gives.
     */
    private int count(Block block, int x0, int y0, int z0, int x1, int y1, int z1) {
        int n = 0;
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(x0, y0, z0), new BlockPos(x1, y1, z1))) {
            if (sift.getBlockState(p).is(block)) n++;
        }
        return n;
    }

    @Test
    void veilwillowSaplingGrowsIntoATreeOnSiftSoilOnly() {
        ground(SiftBlocks.SOUL_SILT, 0, 0);
        // Stone replaces the silt under the sapling at x 16, which must stay a sapling while the
        // one on silt at x 0 grows.
        sift.setBlock(new BlockPos(16, 64, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        for (int x : new int[] {0, 16}) {
            sift.setBlock(new BlockPos(x, 65, 0), SiftBlocks.VEILWILLOW_SAPLING.defaultBlockState(), Block.UPDATE_ALL);
        }
        // 4096 random picks per 4096-block section is about one random tick per block each tick,
        // so 100 ticks give each sapling many chances to grow.
        server.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 4096);
        TestWorlds.tick(server, 100);
        assertTrue(sift.getBlockState(new BlockPos(0, 65, 0)).is(SiftBlocks.VEILWILLOW_LOG));
        assertTrue(sift.getBlockState(new BlockPos(16, 65, 0)).is(SiftBlocks.VEILWILLOW_SAPLING));
        int leaves = 0;
        // Every leaf must be held: at distance 1 beside a log, otherwise beside a leaf one step
        // closer, and below 7, the distance at which non-persistent leaves decay.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-9, 65, -9), new BlockPos(9, 85, 9))) {
            BlockState state = sift.getBlockState(p);
            if (!state.is(SiftBlocks.VEILWILLOW_LEAVES)) continue;
            leaves++;
            int d = state.getValue(LeavesBlock.DISTANCE);
            boolean fed = false;
            for (Direction dir : Direction.values()) {
                BlockState n = sift.getBlockState(p.relative(dir));
                fed |= d == 1 ? n.is(SiftBlocks.VEILWILLOW_LOG) : n.is(SiftBlocks.VEILWILLOW_LEAVES) && n.getValue(LeavesBlock.DISTANCE) == d - 1;
            }
            assertTrue(d < 7 && fed, p + " at distance " + d);
        }
        assertTrue(leaves > 20);
    }

    @Test
    void archSpansSiftGroundWithItsBodyAndCrown() {
        ground(SiftBlocks.SOUL_SILT, 0, 0);
        assertTrue(place("sift_arch", 0, 0));
        // The arch's body is siftstone from Y 70 and its crown blush sculk from Y 71, both within
        // two blocks of the centre.
        assertTrue(count(SiftBlocks.SIFTSTONE, -2, 70, -2, 2, 78, 2) > 0);
        assertTrue(count(SiftBlocks.BLUSH_SCULK, -2, 71, -2, 2, 80, 2) > 0);
    }

    @Test
    void mesaSpireRisesWithACapAndKeepsClearOfTrees() {
        ground(SiftBlocks.SOUL_SILT, 0, 0);
        assertTrue(place("mesa_spire", 0, 0));
        assertTrue(sift.getBlockState(new BlockPos(0, 65, 0)).is(SiftBlocks.SIFTSTONE));
        assertTrue(count(SiftBlocks.BLUSH_SCULK, -8, 72, -8, 8, 81, 8) > 10);
        ground(SiftBlocks.SOUL_SILT, 60, 0);
        // Leaves four blocks east of this spire's centre make it refuse, and the zero count shows
        // a refused spire leaves no stone behind.
        sift.setBlock(new BlockPos(64, 67, 0), SiftBlocks.VEILWILLOW_LEAVES.defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(place("mesa_spire", 60, 0));
        assertEquals(0, count(SiftBlocks.SIFTSTONE, 56, 65, -4, 64, 70, 4));
    }

    @Test
    void crystalSpiresGrowFromSiftStone() {
        ground(SiftBlocks.SIFTSTONE, 0, 0);
        assertTrue(place("crystal_spire", 0, 0));
        // At least one crystal block is set into the siftstone floor itself at Y 64, with clusters
        // above it.
        assertTrue(count(SiftBlocks.SIFT_CRYSTAL_BLOCK, -3, 64, -3, 3, 64, 3) >= 1);
        assertTrue(count(SiftBlocks.SIFT_CRYSTAL_CLUSTER, -8, 65, -8, 8, 72, 8) >= 2);
    }

    @Test
    void carapaceRibsArchOverSiftSoilOnFootings() {
        ground(SiftBlocks.SOUL_SILT, 0, 0);
        assertTrue(place("carapace_ribs", 0, 0));
        assertTrue(count(SiftBlocks.CARAPACE, -12, 69, -12, 12, 80, 12) >= 3);
        // Footings are chiseled carapace from Y 61 up to the floor at Y 64; the ribs' carapace
        // starts at Y 69.
        assertTrue(count(SiftBlocks.CHISELED_CARAPACE, -12, 61, -12, 12, 64, 12) >= 6);
    }

    @Test
    void islandAccessBuildsStairsToALargeIslandAndAVentUnderASmallOne() {
        // The island slab at Y 150 spans x -14 to 8 and z -14 to 30. The silt floor spans x 0 to
        // 40 and z -12 to 28, so the call at x -8 has no floor beneath it.
        TestWorlds.fill(sift, new BlockPos(-14, 150, -14), new BlockPos(8, 150, 30), SiftBlocks.SIFTSTONE.defaultBlockState());
        ground(SiftBlocks.SOUL_SILT, 20, 8);
        assertFalse(place("island_access", -8, 8));
        assertTrue(place("island_access", 0, 0));
        // Blush sculk stairs lie east of the island from x 9, both near the ground and just under
        // the island at Y 146 to 150.
        assertTrue(count(SiftBlocks.BLUSH_SCULK, 9, 66, -14, 30, 70, 30) > 0);
        assertTrue(count(SiftBlocks.BLUSH_SCULK, 9, 146, -14, 30, 150, 30) > 0);
        TestWorlds.fill(sift, new BlockPos(150, 150, 6), new BlockPos(154, 150, 10), SiftBlocks.SIFTSTONE.defaultBlockState());
        ground(SiftBlocks.SIFTSTONE, 152, 8);
        // A 5 by 5 island over a siftstone floor gets exactly one soul vent in the floor and
        // soulblooms on it.
        assertTrue(place("island_access", 152, 8));
        assertEquals(1, count(SiftBlocks.SOUL_VENT, 140, 64, -4, 164, 64, 20));
        assertTrue(count(SiftBlocks.SOULBLOOM, 140, 65, -4, 164, 65, 20) > 0);
    }

    @Test
    void islandAccessSkipsTinyGroundedAndUnchosenIslands() {
        BlockState stone = SiftBlocks.SIFTSTONE.defaultBlockState();
        // Refused here: the 3 by 3 island at x 8, the solid column from Y 130 to 150 at x 40, and
        // the 5 by 5 island at x 72, which is the same size as the small island accepted above.
        TestWorlds.fill(sift, new BlockPos(7, 150, 7), new BlockPos(9, 150, 9), stone);
        TestWorlds.fill(sift, new BlockPos(38, 130, 6), new BlockPos(42, 150, 10), stone);
        TestWorlds.fill(sift, new BlockPos(70, 150, 6), new BlockPos(74, 150, 10), stone);
        for (int x : new int[] {8, 40, 72}) {
            assertFalse(place("island_access", x, 8), "island at x " + x);
        }
    }

    @Test
    void featuresRefuseGroundThatIsNotSift() {
        ground(Blocks.STONE, 0, 0);
        for (String id : new String[] {"veilwillow", "sift_arch", "mesa_spire", "crystal_spire", "carapace_ribs", "island_access"}) {
            assertFalse(place(id, 0, 0), id);
        }
        // No air in the stone floor shows the refused features removed nothing.
        assertEquals(0, count(Blocks.AIR, -20, 64, -20, 20, 64, 20));
    }
}

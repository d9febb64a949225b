/*
 * Builds portal frames and ancient city layouts with the test world helpers and drives them
 * through awakening, lighting, player travel, a server restart and codec round trips. Results are
 * read from the portal records in SiftWorldData, whose states go DORMANT, AWAKENED, OPEN in these
 * tests. Most tests go through lit(), which builds a 10x6 frame at SURFACE, adds a player and
 * lights it. use always acts as the overworld's first player, so a player must exist before light
 * or use is called. The detector and ritual segment tests call PortalFrameDetector and PortalFrame
 * directly, without ticking the server.
 */
package dev.renradex.portal;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;

import dev.renradex.TestWorlds;
import dev.renradex.block.ResonantDeepslateBlock;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftSounds;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.loader.standin.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 2, 3, 5 and 6: ancient city portals, flint and steel, travel and saved portals, with their rules. */
class PortalTest {
    /**
     * Origin of the surface frames, at y 64.
     */
    private static final BlockPos SURFACE = new BlockPos(0, 64, 0);
    /**
     * Not final because the restart test swaps in a restarted server, and stop must then stop that
     * one.
     */
    private MinecraftServer server = TestWorlds.freshServer();
    private final ServerLevel overworld = server.overworld();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void ancientCityPortalAwakensAndRaisesItsPlinths() {
        // An ancient city at y -40 holding a 10x6 frame.
        TestWorlds.ancientCity(overworld, new BlockPos(0, -40, 0), 10, 6);
        // The player starts at (25.5, 15.5), away from the frame; after 20 ticks the portal is
        // recorded but still DORMANT, with 8 plinths.
        ServerPlayer player = TestWorlds.player(overworld, 25.5, -40, 15.5);
        TestWorlds.tick(server, 20);
        SiftPortalRecord portal = SiftWorldData.get(server).portalsIn(Level.OVERWORLD).getFirst();
        assertEquals(SiftPortalRecord.State.DORMANT, portal.state);
        assertEquals(8, portal.plinths.size());
        // Moving the player to (5.5, 5.5), near the frame, awakens it within 20 ticks.
        player.setPos(5.5, -40, 5.5);
        TestWorlds.tick(server, 20);
        assertEquals(SiftPortalRecord.State.AWAKENED, portal.state);
        // Right after awakening the last plinth is not yet resonant deepslate, so plinths rise
        // over later ticks.
        assertFalse(overworld.getBlockState(portal.plinths.getLast()).is(SiftBlocks.RESONANT_DEEPSLATE));
        TestWorlds.tick(server, 120);
        // After 120 more ticks, plinth i in list order carries INDEX i + 1, so INDEX runs 1 to 8.
        for (int i = 0; i < 8; i++) {
            assertEquals(i + 1, overworld.getBlockState(portal.plinths.get(i)).getValue(ResonantDeepslateBlock.INDEX));
        }
        // Turning the fourth plinth to stone is undone within 40 ticks, with INDEX 4 again.
        overworld.setBlock(portal.plinths.get(3), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        TestWorlds.tick(server, 40);
        assertEquals(4, overworld.getBlockState(portal.plinths.get(3)).getValue(ResonantDeepslateBlock.INDEX));
    }

    @Test
    void flintAndSteelOpensAFrameOnceItIsLit() {
        SiftPortalRecord portal = lit();
        // lit() leaves the player holding the flint and steel it used.
        ItemStack flint = overworld.players().getFirst().getItemInHand(InteractionHand.MAIN_HAND);
        assertEquals(SiftPortalRecord.State.OPEN, portal.state);
        portal.frame.frameBlocks().forEach(p -> assertTrue(overworld.getBlockState(p).is(SiftBlocks.AWAKENED_REINFORCED_DEEPSLATE)));
        portal.frame.interiorBlocksFromCentre().forEach(p -> assertTrue(overworld.getBlockState(p).is(SiftBlocks.SIFT_PORTAL)));
        // Lighting an already open frame fails, and the damage stays at 1, from the first light
        // only.
        assertEquals(InteractionResult.FAIL, use(flint, SURFACE.above()));
        assertEquals(1, flint.getDamageValue());
        // Changing the block beside interior block (5, 3) leaves that portal block in place.
        overworld.setBlock(portal.frame.at(5, 3).south(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(overworld.getBlockState(portal.frame.at(5, 3)).is(SiftBlocks.SIFT_PORTAL));
        // Column 9 of a 10-wide frame is its right edge, so removing (9, 3) breaks the frame and
        // clears the whole interior to air.
        overworld.setBlock(portal.frame.at(9, 3), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        portal.frame.interiorBlocksFromCentre().forEach(p -> assertTrue(overworld.getBlockState(p).isAir()));
    }

    @Test
    void flintAndSteelOnABrokenFrameFailsAndReverts() {
        // The frame's edge block at (9, 3) is removed, and the corner at SURFACE is set to the
        // awakened block beforehand.
        TestWorlds.frame(overworld, SURFACE, 10, 6);
        overworld.setBlock(SURFACE.offset(9, 3, 0), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(SURFACE, SiftBlocks.AWAKENED_REINFORCED_DEEPSLATE.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer player = TestWorlds.player(overworld, 2.5, 64, 3.5);
        // light still requires SUCCESS here; the failure shows in the results below. The portal
        // stays DORMANT, the corner reverts to plain reinforced deepslate, and the player gets
        // darkness.
        light(SURFACE.above());
        assertEquals(SiftPortalRecord.State.DORMANT, SiftWorldData.get(server).portalsIn(Level.OVERWORLD).getFirst().state);
        assertTrue(overworld.getBlockState(SURFACE).is(Blocks.REINFORCED_DEEPSLATE));
        assertTrue(player.hasEffect(MobEffects.DARKNESS));
    }

    @Test
    void playersTravelThroughTheGateBothWays() {
        SiftPortalRecord portal = lit();
        ServerLevel sift = TestWorlds.sift(server);
        ServerPlayer player = overworld.players().getFirst();
        // (4.5, 65, 0.5) is one block above the frame's bottom row, inside the lit interior.
        player.setPos(4.5, 65, 0.5);
        TestWorlds.tick(server, 2);
        assertSame(sift, player.level());
        assertTrue(overworld.sounds.stream().anyMatch(s -> s.sound() == SiftSounds.PORTAL_TRIGGER));
        SiftPortalRecord gate = SiftWorldData.get(server).getPortal(portal.linked.orElseThrow());
        // The link is two-way: the Sift gate points back to the overworld portal.
        assertEquals(Optional.of(portal.id), gate.linked);
        assertTrue(sift.getBlockState(gate.frame.at(5, 3)).is(SiftBlocks.SIFT_PORTAL));
        TestWorlds.tick(server, 300);
        player.setPos(gate.frame.centre().x, gate.frame.origin().getY() + 1, gate.frame.centre().z);
        TestWorlds.tick(server, 2);
        assertSame(overworld, player.level());
        // The return trip lands exactly at the overworld frame's standing spot, 2.0 blocks out
        // from its front.
        assertEquals(portal.frame.standingSpot(portal.front, 2.0D), player.position());

        overworld.setRespawnData(new LevelData.RespawnData(new BlockPos(10, 0, 10), 0.0F, 0.0F));
        // A lone portal block in the Sift, not part of any recorded portal.
        sift.setBlock(new BlockPos(50, 90, 50), SiftBlocks.SIFT_PORTAL.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer stray = TestWorlds.player(sift, 50.5, 90, 50.5);
        TestWorlds.tick(server, 2);
        assertSame(overworld, stray.level());
        // The stray player arrives at the overworld respawn point centred on its block, but at y
        // 64 rather than the respawn y of 0.
        assertEquals(new Vec3(10.5, 64, 10.5), stray.position());
    }

    @Test
    void portalsAndLinksSurviveARestart() {
        SiftPortalRecord portal = lit();
        // Walking through creates the linked Sift gate before the restart, so there is a link to
        // check afterwards.
        overworld.players().getFirst().setPos(4.5, 65, 0.5);
        TestWorlds.tick(server, 2);
        server.stop();
        // Restarts from the same world folder, and the field now holds the new server so stop()
        // stops it.
        server = Launcher.startServer(server.getWorldFolder());
        SiftWorldData data = SiftWorldData.get(server);
        SiftPortalRecord loaded = data.getPortal(portal.id);
        assertEquals(List.of(portal.frame, portal.state, portal.plinths, portal.front, portal.linked),
                List.of(loaded.frame, loaded.state, loaded.plinths, loaded.front, loaded.linked));
        assertEquals(Optional.of(portal.id), data.getPortal(portal.linked.orElseThrow()).linked);
        // The flag set by the first trip survives the restart.
        assertTrue(data.isSiftOpened());
    }

    @Test
    void detectorForgivesTwoGapsInTheFullerPlane() {
        // Two frames: 10x8 along Z and 8x8 along X. With both present the detector must pick
        // alongZ, whose ring is larger.
        PortalFrame alongZ = new PortalFrame(new BlockPos(20, 10, 5), Direction.Axis.Z, 10, 8);
        PortalFrame alongX = new PortalFrame(new BlockPos(0, 10, 0), Direction.Axis.X, 8, 8);
        Set<BlockPos> both = new HashSet<>(alongZ.frameBlocks());
        both.addAll(alongX.frameBlocks());
        assertEquals(Optional.of(alongZ), PortalFrameDetector.detect(both));
        Set<BlockPos> gaps = new HashSet<>(alongX.frameBlocks());
        // Two gaps in the ring are still accepted.
        gaps.remove(alongX.at(3, 0));
        gaps.remove(alongX.at(0, 4));
        assertEquals(Optional.of(alongX), PortalFrameDetector.detect(gaps));
        // A third gap makes detection fail.
        gaps.remove(alongX.at(7, 4));
        assertEquals(Optional.empty(), PortalFrameDetector.detect(gaps));
        Set<BlockPos> stray = new HashSet<>(alongX.frameBlocks());
        // An extra block at (9, 3), just outside the 8-wide ring, also makes detection fail.
        stray.add(alongX.at(9, 3));
        assertEquals(Optional.empty(), PortalFrameDetector.detect(stray));
    }

    @Test
    void ritualSegmentsSplitTheRingOutwardFromTheBottomMiddle() {
        PortalFrame frame = new PortalFrame(BlockPos.ZERO, Direction.Axis.X, 8, 6);
        // An 8x6 ring split into 8 segments. The first is the bottom middle pair (4, 0), (3, 0);
        // the last holds four top-row blocks in the order (5, 5), (4, 5), (2, 5), (3, 5).
        List<List<BlockPos>> segments = frame.ritualSegments(8);
        assertEquals(List.of(frame.at(4, 0), frame.at(3, 0)), segments.getFirst());
        assertEquals(List.of(frame.at(5, 5), frame.at(4, 5), frame.at(2, 5), frame.at(3, 5)), segments.getLast());
        List<BlockPos> all = segments.stream().flatMap(List::stream).toList();
        // Same size and same set means the segments cover every frame block exactly once, with no
        // duplicates or gaps.
        assertEquals(frame.frameBlocks().size(), all.size());
        assertEquals(Set.copyOf(frame.frameBlocks()), Set.copyOf(all));
    }

    @Test
    void worldDataRoundTripsThroughItsCodec() {
        SiftWorldData data = SiftWorldData.get(server);
        SiftPortalRecord record = data.createPortal(Level.OVERWORLD, new PortalFrame(SURFACE, Direction.Axis.Z, 5, 7),
                SiftPortalRecord.State.AWAKENED);
        record.plinths.add(SURFACE.east());
        // The link to id 7 need not match an existing portal for the codec to carry it.
        record.linked = Optional.of(7);
        // The negative city key must survive the round trip.
        data.markCityScanned(-42L);
        JsonObject json = SiftWorldData.TYPE.codec().encodeJson(data).getAsJsonObject();
        SiftWorldData back = SiftWorldData.TYPE.codec().decodeJson(json);
        SiftPortalRecord copy = back.getPortal(record.id);
        assertEquals(List.of(record.dimension, record.frame, record.state, record.plinths, record.front, record.linked),
                List.of(copy.dimension, copy.frame, copy.state, copy.plinths, copy.front, copy.linked));
        assertTrue(back.isCityScanned(-42L));
        // Nothing was opened here, so the decoded flag must stay false.
        assertFalse(back.isSiftOpened());
        // The id counter survives too: the next portal created on the decoded data gets record.id
        // + 1.
        assertEquals(record.id + 1, back.createPortal(Level.OVERWORLD, record.frame, SiftPortalRecord.State.OPEN).id);
        // Removing the optional fields from the first encoded portal checks the defaults on
        // decode: no plinths, NORTH and no link.
        JsonObject old = json.getAsJsonArray("portals").get(0).getAsJsonObject();
        old.remove("plinths");
        old.remove("front");
        old.remove("linked");
        SiftPortalRecord bare = SiftPortalRecord.CODEC.decodeJson(old);
        assertEquals(List.of(List.of(), Direction.NORTH, Optional.empty()), List.of(bare.plinths, bare.front, bare.linked));
    }

    /** A 10x6 surface frame lit by a player's flint and steel, 40 ticks on. */
    private SiftPortalRecord lit() {
        TestWorlds.frame(overworld, SURFACE, 10, 6);
        // The player stands at (2.5, 64, 3.5), where use then finds them as the first overworld
        // player.
        TestWorlds.player(overworld, 2.5, 64, 3.5);
        light(SURFACE.above());
        // The 40 ticks give time for the interior to fill with portal blocks after lighting.
        TestWorlds.tick(server, 40);
        return SiftWorldData.get(server).portalsIn(Level.OVERWORLD).getFirst();
    }

    private void light(BlockPos pos) {
        // Lighting must report SUCCESS, even on the broken frame.
        assertEquals(InteractionResult.SUCCESS, use(new ItemStack(Items.FLINT_AND_STEEL), pos));
    }

    private InteractionResult use(ItemStack stack, BlockPos pos) {
        // Always the overworld's first player, so in tests with more players it acts as the
        // earliest one.
        ServerPlayer player = overworld.players().getFirst();
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Hits the block at its centre on its south face.
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.SOUTH, pos, false));
    }
}

/*
 * Every 20 server ticks, checks each overworld player who is not a spectator and stands at Y 0 or
 * below. The first time such a player is inside an ancient city, the city's first structure piece
 * is scanned for Reinforced Deepslate, plain or awakened, and any frame found is stored in
 * SiftWorldData as a dormant portal. The key for the city is its start chunk. On the same checks
 * each overworld portal record is measured against each player. A dormant portal within 22 blocks
 * of its frame centre is awakened through RitualManager, and a non-dormant portal within 48 blocks
 * has its plinths restored every 200 ticks.
 */
package dev.renradex.portal;

import dev.renradex.RenraDex;
import dev.renradex.block.ResonantDeepslateBlock;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.ritual.RitualManager;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Watches players inside ancient city structures. A city's Reinforced Deepslate
 * frame is scanned once and registered as a dormant portal; dormant portals
 * awaken when a player comes close, and active ones get their plinths repaired.
 */
public final class AncientCityWatcher {
    /**
     * tick returns at once on every other server tick.
     */
    private static final int CHECK_INTERVAL = 20;
    /** Distance in blocks from a player to a frame's centre at which a dormant portal awakens. */
    private static final double AWAKEN_DISTANCE = 22.0D;

    private AncientCityWatcher() {
    }

    public static void tick(MinecraftServer server) {
        if (server.getTickCount() % CHECK_INTERVAL != 0) {
            return;
        }

        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        if (overworld == null || overworld.players().isEmpty()) {
            return;
        }

        // With no ancient city entry in the structure registry there is nothing to match players
        // against, so the whole check is skipped.
        Optional<Structure> city = overworld.registryAccess().lookupOrThrow(Registries.STRUCTURE).getOptional(BuiltinStructures.ANCIENT_CITY);
        if (city.isEmpty()) {
            return;
        }

        SiftWorldData data = SiftWorldData.get(server);

        for (ServerPlayer player : overworld.players()) {
            if (player.isSpectator()) {
                continue;
            }
            BlockPos pos = player.blockPosition();
            if (pos.getY() > 0) {
                continue; // cities sit in the deep dark
            }

            StructureStart start = overworld.structureManager().getStructureAt(pos, city.get());
            if (start.isValid()) {
                // The packed chunk position of the structure start names the city, so the scan
                // finishes at most once however many players enter it.
                long key = start.getChunkPos().pack();
                if (!data.isCityScanned(key)) {
                    scanCity(overworld, start, data, key);
                }
            }

            // Existing portals in range either awaken or get their plinths repaired.
            for (SiftPortalRecord record : data.portalsIn(Level.OVERWORLD)) {
                double distSq = player.position().distanceToSqr(record.frame.centre());
                // Squared distances are compared, so 22 × 22 = 484. A dormant portal farther away
                // than that matches neither branch.
                if (record.state == SiftPortalRecord.State.DORMANT && distSq < AWAKEN_DISTANCE * AWAKEN_DISTANCE) {
                    RitualManager.awaken(overworld, record);
                } else if (record.state != SiftPortalRecord.State.DORMANT && distSq < 48.0D * 48.0D) {
                    // This line only runs on multiples of 20, so it holds on every tenth check, at
                    // ticks 200, 400 and so on, once for each player in range.
                    if (server.getTickCount() % 200 == 0) {
                        repairPlinths(overworld, record);
                    }
                }
            }
        }
    }

    private static void scanCity(ServerLevel level, StructureStart start, SiftWorldData data, long key) {
        if (start.getPieces().isEmpty()) {
            data.markCityScanned(key);
            return;
        }

        // Search the first piece of the structure.
        StructurePiece centre = start.getPieces().getFirst();
        // Inflating by one block takes in blocks lying just outside the piece's box.
        BoundingBox box = centre.getBoundingBox().inflatedBy(1);

        // Chunks must be loaded to read blocks; bail out and retry on a later check if not.
        for (int cx = box.minX() >> 4; cx <= box.maxX() >> 4; cx++) {
            for (int cz = box.minZ() >> 4; cz <= box.maxZ() >> 4; cz++) {
                if (!level.hasChunk(cx, cz)) {
                    return;
                }
            }
        }

        Set<BlockPos> candidates = new HashSet<>();
        for (BlockPos pos : BlockPos.betweenClosed(box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ())) {
            BlockState state = level.getBlockState(pos);
            // Awakened blocks are counted as well, so a frame that is already awakened is still
            // recognised.
            if (state.is(Blocks.REINFORCED_DEEPSLATE) || state.is(SiftBlocks.AWAKENED_REINFORCED_DEEPSLATE)) {
                candidates.add(pos.immutable());
            }
        }

        data.markCityScanned(key); // never scan this structure again, detected or not

        Optional<PortalFrame> detected = PortalFrameDetector.detect(candidates);
        if (detected.isEmpty()) {
            RenraDex.LOGGER.warn("Ancient City at {} has no intact Reinforced Deepslate frame", start.getChunkPos());
            return;
        }

        // A record that already exists for this origin is reused, which avoids registering the
        // same frame twice.
        if (data.findPortalAt(Level.OVERWORLD, detected.get().origin(), 0) != null) {
            return; // a portal is already registered at this frame
        }

        SiftPortalRecord record = data.createPortal(Level.OVERWORLD, detected.get(), SiftPortalRecord.State.DORMANT);
        RitualManager.planPlinths(level, record);
        data.changed();
        RenraDex.LOGGER.info("Registered Ancient City portal {} at {} ({}x{}, facing {})",
                record.id, detected.get().origin(), detected.get().width(), detected.get().height(), record.front);
    }

    private static void repairPlinths(ServerLevel level, SiftPortalRecord record) {
        // The plinth at list position i must be Resonant Deepslate with INDEX i + 1, so the third
        // plinth carries 3. Any other block or index is raised again.
        for (int i = 0; i < record.plinths.size(); i++) {
            BlockPos pos = record.plinths.get(i);
            // Positions that are not loaded are skipped, so a repair only touches loaded blocks.
            if (!level.isLoaded(pos)) {
                continue;
            }
            BlockState state = level.getBlockState(pos);
            if (!state.is(SiftBlocks.RESONANT_DEEPSLATE) || state.getValue(ResonantDeepslateBlock.INDEX) != i + 1) {
                RitualManager.raisePlinth(level, pos, i + 1, false);
            }
        }
    }
}

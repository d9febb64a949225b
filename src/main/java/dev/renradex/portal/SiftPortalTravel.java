/*
 * Decides where an entity standing in a portal block is sent. From The Sift it goes back to the
 * linked portal, or to the surface at the overworld spawn when no link resolves. From any other
 * dimension it needs a registered portal at the entry block and goes to that portal's twin in The
 * Sift, building and linking a new gate on first use. Arrival points lie in front of the target
 * frame, and each transition places a portal ticket and then plays the travel sound.
 */
package dev.renradex.portal;

import dev.renradex.RenraDex;
import dev.renradex.registry.SiftDimensions;
import dev.renradex.registry.SiftSounds;

import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Computes the server-side transition taken when an entity enters a portal block. */
public final class SiftPortalTravel {

    private SiftPortalTravel() {}

    /**
     * @return the destination for an entity standing in a portal block at {@code entryPos}, or
     *         {@code null} to leave it where it is.
     */
    public static @Nullable TeleportTransition destination(ServerLevel current, Entity entity, BlockPos entryPos) {
        MinecraftServer server = current.getServer();
        SiftWorldData data = SiftWorldData.get(server);
        // With margin 0 the entry block must lie in the plane of a known frame.
        SiftPortalRecord from = data.findPortalAt(current.dimension(), entryPos, 0);

        if (current.dimension().equals(SiftDimensions.THE_SIFT)) {
            // A missing link, a missing record and a missing level all take the same spawn
            // fallback.
            SiftPortalRecord target = from != null && from.linked.isPresent()
                    ? data.getPortal(from.linked.get()) : null;
            ServerLevel targetLevel = target != null ? server.getLevel(target.dimension) : null;

            if (target == null || targetLevel == null) {
                // No linked gate to return to; fall back to the surface at the overworld spawn.
                ServerLevel overworld = server.overworld();
                BlockPos spawn = overworld.getRespawnData().pos();
                // The heightmap position puts the entity on top of the terrain at the spawn
                // column, centred on the block.
                Vec3 pos = Vec3.atBottomCenterOf(overworld.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawn));
                return new TeleportTransition(overworld, pos, Vec3.ZERO, entity.getYRot(), 0.0F,
                        Set.of(), arrival(false));
            }
            // The entity stands 2 blocks out when leaving The Sift and 3 when entering it, facing
            // the record's front with level pitch.
            return arrivalAt(targetLevel, target, 2.0D, false);
        }

        // Null leaves the entity in place when the block is not part of a registered frame.
        if (from == null) return null;
        ServerLevel sift = server.getLevel(SiftDimensions.THE_SIFT);
        if (sift == null) {
            RenraDex.LOGGER.error("The Sift dimension is missing \u2013 is the data pack disabled?");
            return null;
        }

        SiftPortalRecord twin = from.linked.map(data::getPortal).orElse(null);
        if (twin == null) {
            // A spectator never causes a gate to be built; without a twin it stays put.
            if (entity.isSpectator()) return null;
            Optional<SiftPortalRecord> created = SiftGateBuilder.build(sift, from.frame, data);
            if (created.isEmpty()) return null;
            twin = created.get();
            // Links both records to each other before dirtying the data, so either side can find
            // the other on later trips.
            twin.linked = Optional.of(from.id);
            from.linked = Optional.of(twin.id);
            data.changed();
        }
        return arrivalAt(sift, twin, 3.0D, true);
    }

    private static TeleportTransition arrivalAt(ServerLevel level, SiftPortalRecord record, double distance, boolean intoSift) {
        Vec3 pos = record.frame.standingSpot(record.front, distance);
        float yaw = record.front.toYRot();
        return new TeleportTransition(level, pos, Vec3.ZERO, yaw, 0.0F, Set.of(), arrival(intoSift));
    }

    private static TeleportTransition.PostTeleportTransition arrival(boolean intoSift) {
        // The portal ticket is placed first, then the sound plays where the entity arrived, at
        // pitch 1.0 going into The Sift and 0.8 coming out.
        return TeleportTransition.PLACE_PORTAL_TICKET.then(entity ->
                entity.level().playSound(null, entity.blockPosition(), SiftSounds.PORTAL_TRAVEL,
                        SoundSource.PLAYERS, 1.0F, intoSift ? 1.0F : 0.8F));
    }

    public static boolean isSift(Level level) {
        return SiftDimensions.isSift(level);
    }
}

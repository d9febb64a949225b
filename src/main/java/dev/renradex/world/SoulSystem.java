/*
 * Every 100 server ticks, each non-spectator player in the sift has the soul wisps within 40
 * blocks of them counted, and wisps are added to make up the shortfall against a cap set by the
 * tide. The cap is 14 in thrive, 2 in endure and 5 otherwise. spawnNear then makes one placement
 * attempt for each wisp.
 */
package dev.renradex.world;

import dev.renradex.entity.SoulWispEntity;
import dev.renradex.registry.SiftDimensions;
import dev.renradex.registry.SiftEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Ambient soul wisp spawning around players in the sift, capped per player by the
 * current tide.
 */
public final class SoulSystem {
	private static final int INTERVAL = 100;
	private static final int NORMAL_CAP = 5;
	private static final int TIDE_CAP = 14;
	private static final int ENDURE_CAP = 2;

	private SoulSystem() {
	}

	public static void tick(MinecraftServer server) {
		if (server.getTickCount() % INTERVAL != 0) {
			return;
		}
		ServerLevel sift = server.getLevel(SiftDimensions.THE_SIFT);
		if (sift == null || sift.players().isEmpty()) {
			return;
		}
		boolean tide = TideManager.isThrive(sift);
		int cap = tide ? TIDE_CAP : TideManager.isEndure(sift) ? ENDURE_CAP : NORMAL_CAP;
		for (ServerPlayer player : sift.players()) {
			if (player.isSpectator()) {
				continue;
			}
			int nearby = sift.getEntitiesOfClass(SoulWispEntity.class,
					player.getBoundingBox().inflate(40.0D)).size();
			// A negative shortfall skips the loop. With a cap of 5 and 4 wisps nearby, one spawns;
			// with 7 nearby, min(1, -2) is -2 and none spawn.
			int toSpawn = Math.min(tide ? 2 : 1, cap - nearby);
			for (int i = 0; i < toSpawn; i++) {
				spawnNear(sift, player.blockPosition(), sift.getRandom());
			}
		}
	}

	/** Drops one wisp 12 to 30 blocks away, in air a little above the ground. */
	public static void spawnNear(ServerLevel level, BlockPos centre, RandomSource random) {
		double angle = random.nextDouble() * Math.PI * 2.0D;
		double dist = 12.0D + random.nextDouble() * 18.0D;
		int x = centre.getX() + (int) Math.round(Math.cos(angle) * dist);
		int z = centre.getZ() + (int) Math.round(Math.sin(angle) * dist);
		// Unloaded spots are skipped rather than loaded, so the attempt simply fails.
		if (!level.hasChunkAt(x, z)) {
			return;
		}
		// Adding 1 plus nextInt(4) puts the wisp 1 to 4 blocks above the surface.
		int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z) + 1 + random.nextInt(4);
		BlockPos pos = new BlockPos(x, y, z);
		// There is no retry, so a blocked spot means one fewer wisp on this pass.
		if (!level.getBlockState(pos).isAir()) {
			return;
		}
		SoulWispEntity wisp = SiftEntities.SOUL_WISP.create(level, EntitySpawnReason.NATURAL);
		if (wisp != null) {
			wisp.setPos(x + 0.5D, y + 0.5D, z + 0.5D);
			level.addFreshEntity(wisp);
		}
	}
}

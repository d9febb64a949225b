package dev.renradex.world;

import dev.renradex.entity.SiftRiftEntity;
import dev.renradex.entity.SoulWispEntity;
import dev.renradex.portal.SiftWorldData;
import dev.renradex.registry.SiftDimensions;
import dev.renradex.registry.SiftEntities;
import dev.renradex.registry.SiftSounds;
import dev.renradex.util.SiftAdvancements;
import dev.renradex.util.SiftWorldUtil;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Soul rifts: ground portals between the overworld and the sift.
 *
 * <p>Overworld rifts open on dry ground near players under open sky at night, never near
 * another rift; sift rifts open during thrive. Nothing spawns until the sift has been
 * <em>opened</em>.
 */
public final class RiftManager {
	private static final int INTERVAL = 200; // ticks between spawn rolls
	private static final int OVERWORLD_LIFETIME = 3_600; // ~3 minutes
	private static final int SIFT_LIFETIME = 3_000; // ~2.5 minutes

	private RiftManager() {
	}

	public static void tick(MinecraftServer server) {
		if (server.getTickCount() % INTERVAL != 0) {
			return;
		}
		if (!SiftWorldData.get(server).isSiftOpened()) {
			return;
		}
		ServerLevel overworld = server.getLevel(Level.OVERWORLD);
		if (overworld != null) {
			// floorMod keeps the time of day in 0 to 23,999 even if the clock value is negative.
			long time = Math.floorMod(overworld.getDefaultClockTime(), 24_000L);
			boolean night = time > 13_000L && time < 23_000L;
			for (ServerPlayer player : overworld.players()) {
				// Night is only checked here, so players in the sift are unaffected by it.
				if (!night || player.isSpectator() || !overworld.canSeeSky(player.blockPosition())) {
					continue;
				}
				// One chance in 60 per roll, per player.
				if (overworld.getRandom().nextInt(60) == 0 && !hasRiftNear(overworld, player.blockPosition(), 96.0D)) {
					spawnRift(overworld, player.blockPosition(), 14, 32, OVERWORLD_LIFETIME);
				}
			}
		}
		ServerLevel sift = server.getLevel(SiftDimensions.THE_SIFT);
		if (sift != null && TideManager.isThrive(sift)) {
			for (ServerPlayer player : sift.players()) {
				// In the sift the odds are 1 in 30 per roll, and the roll is made before the rift
				// search.
				if (player.isSpectator() || sift.getRandom().nextInt(30) != 0) {
					continue;
				}
				if (!hasRiftNear(sift, player.blockPosition(), 64.0D)) {
					spawnRift(sift, player.blockPosition(), 10, 24, SIFT_LIFETIME);
				}
			}
		}
	}

	/** Opens a rift near every player in the sift without one nearby when thrive begins. */
	public static void onThriveStart(ServerLevel sift) {
		if (!SiftWorldData.get(sift.getServer()).isSiftOpened()) {
			return;
		}
		for (ServerPlayer player : sift.players()) {
			if (player.isSpectator() || hasRiftNear(sift, player.blockPosition(), 64.0D)) {
				continue;
			}
			spawnRift(sift, player.blockPosition(), 8, 20, SIFT_LIFETIME);
		}
	}

	private static boolean hasRiftNear(ServerLevel level, BlockPos pos, double radius) {
		// The box is cube-shaped, so a rift up to about 1.7 times the radius away on a diagonal
		// still counts.
		return !level.getEntitiesOfClass(SiftRiftEntity.class, new AABB(pos).inflate(radius)).isEmpty();
	}

	/**
	 * Tries to open a rift on dry, air-topped ground {@code minDist..maxDist} blocks off
	 * {@code around}. Returns null if it could not find ground; never places one over
	 * fluid, inside blocks, or at the bottom of the world.
	 */
	@Nullable
	public static SiftRiftEntity spawnRift(ServerLevel level, BlockPos around, int minDist, int maxDist, int lifetime) {
		RandomSource random = level.getRandom();
		for (int attempt = 0; attempt < 8; attempt++) {
			double angle = random.nextDouble() * Math.PI * 2.0D;
			// Uniform between minDist and maxDist; e.g. 14..32 gives a ring 14 to 32 blocks out
			// before rounding.
			double dist = minDist + random.nextDouble() * (maxDist - minDist);
			int x = around.getX() + (int) Math.round(Math.cos(angle) * dist);
			int z = around.getZ() + (int) Math.round(Math.sin(angle) * dist);
			// Unloaded columns are skipped rather than loaded, so spawning never forces chunk
			// loads.
			if (!level.hasChunkAt(x, z)) {
				continue;
			}
			BlockPos surface = dryGround(level, x, z);
			if (surface != null) {
				return placeRift(level, surface, lifetime);
			}
		}
		// Null after eight failed attempts; callers treat that as no rift this time.
		return null;
	}

	@Nullable
	private static SiftRiftEntity placeRift(ServerLevel level, BlockPos pos, int lifetime) {
		SiftRiftEntity rift = SiftEntities.SIFT_RIFT.create(level, EntitySpawnReason.EVENT);
		if (rift == null) {
			return null;
		}
		// Centred on the block, raised 0.3 so it sits just above the ground surface.
		rift.setPos(pos.getX() + 0.5D, pos.getY() + 0.3D, pos.getZ() + 0.5D);
		rift.setLifetime(lifetime);
		level.addFreshEntity(rift);
		return rift;
	}

	@Nullable
	private static BlockPos dryGround(ServerLevel level, int x, int z) {
		int y = SiftWorldUtil.surfaceY(level, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
		BlockPos pos = new BlockPos(x, y, z);
		// Fluid is checked on the block under the surface spot, which is the block the rift would
		// rest on.
		if (y <= level.getMinY() + 1 || !level.getFluidState(pos.below()).isEmpty()) {
			return null; // at the world floor, or over fluid
		}
		// Three air blocks, room for a player standing in the rift.
		return level.getBlockState(pos).isAir() && level.getBlockState(pos.above()).isAir()
				&& level.getBlockState(pos.above(2)).isAir() ? pos : null;
	}

	/**
	 * Sends {@code player} through {@code rift} to the other dimension, opening a linked
	 * partner rift there when none exists yet.
	 */
	public static void enter(SiftRiftEntity rift, ServerPlayer player) {
		ServerLevel from = (ServerLevel) rift.level();
		MinecraftServer server = from.getServer();
		ServerLevel target = SiftDimensions.isSift(from)
				? server.getLevel(Level.OVERWORLD)
				: server.getLevel(SiftDimensions.THE_SIFT);
		if (target == null) {
			return;
		}
		BlockPos partnerPos = rift.getPartnerPos();
		// Linked rift that is already loaded in the target level, or null.
		SiftRiftEntity partner = rift.getPartner() != null && target.getEntity(rift.getPartner()) instanceof SiftRiftEntity p ? p : null;
		BlockPos dest;
		if (partner != null && partner.isAlive()) {
			dest = partner.blockPosition();
		} else if (partnerPos != null) {
			// Loads the chunk so the partner entity can be looked up; if it still is not found the
			// player arrives at its remembered position anyway.
			target.getChunk(partnerPos.getX() >> 4, partnerPos.getZ() >> 4); // load the partner column
			partner = target.getEntity(rift.getPartner()) instanceof SiftRiftEntity p2 ? p2 : null;
			dest = partnerPos;
		} else {
			// First traversal: find arrival ground and open a linked return rift there.
			dest = findArrival(target, rift.blockPosition());
			// The return rift outlives this one by at least 1,200 ticks: with 300 ticks left it
			// gets 2,400.
			partner = placeRift(target, dest, Math.max(rift.remainingTicks(), 1_200) + 1_200);
			if (partner != null) {
				rift.link(partner);
			}
		}
		Vec3 arrival = arrivalBeside(target, dest);
		from.playSound(null, rift.blockPosition(), SiftSounds.RIFT_CLOSE, SoundSource.PLAYERS, 1.0F, 1.6F);
		// Cooldown stops the player re-entering the rift on arrival at once.
		player.setPortalCooldown(160);
		player.teleport(new TeleportTransition(
				target, arrival, Vec3.ZERO, player.getYRot(), player.getXRot(),
				Set.of(), TeleportTransition.PLACE_PORTAL_TICKET.then(e ->
						e.level().playSound(null, e.blockPosition(), SiftSounds.PORTAL_TRAVEL,
								SoundSource.PLAYERS, 0.8F, 1.3F))));
		SiftAdvancements.award(player, "through_the_rift");
	}

	/**
	 * Dry ground at the border-clamped spot itself or a little way out; failing that, the
	 * surface at the clamped spot.
	 */
	private static BlockPos findArrival(ServerLevel level, BlockPos near) {
		// Uses the source rift's coordinates in the target level, kept inside the world border.
		BlockPos clamped = level.getWorldBorder().clampToBounds(near.getX(), near.getY(), near.getZ());
		RandomSource random = level.getRandom();
		for (int attempt = 0; attempt < 16; attempt++) {
			// Attempt 0 tries the exact spot; later attempts go up to 16 blocks either way.
			int x = clamped.getX() + (attempt == 0 ? 0 : random.nextInt(33) - 16);
			int z = clamped.getZ() + (attempt == 0 ? 0 : random.nextInt(33) - 16);
			// Loads the chunk, since dryGround reads block and fluid state there.
			level.getChunk(x >> 4, z >> 4);
			BlockPos ground = dryGround(level, x, z);
			if (ground != null) {
				return ground;
			}
		}
		level.getChunk(clamped.getX() >> 4, clamped.getZ() >> 4);
		// Fallback surface may be over fluid or at the floor; it is only the arrival point.
		return new BlockPos(clamped.getX(),
				SiftWorldUtil.surfaceY(level, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, clamped.getX(), clamped.getZ()),
				clamped.getZ());
	}

	/** The player arrives beside the rift, not inside it. */
	private static Vec3 arrivalBeside(ServerLevel level, BlockPos rift) {
		for (int[] d : new int[][] {{2, 0}, {-2, 0}, {0, 2}, {0, -2}}) {
			int x = rift.getX() + d[0];
			int z = rift.getZ() + d[1];
			BlockPos ground = dryGround(level, x, z);
			// Only ground within three blocks of the rift's height, so the player does not land on
			// a cliff or in a pit.
			if (ground != null && Math.abs(ground.getY() - rift.getY()) <= 3) {
				return Vec3.atBottomCenterOf(ground);
			}
		}
		// No fitting side spot: 1.5 blocks east, whatever is there.
		return Vec3.atBottomCenterOf(rift).add(1.5D, 0.0D, 0.0D);
	}

	/** A rift outside the sift leaks wisps, up to a small ambient cap. */
	public static void leakSouls(ServerLevel level, SiftRiftEntity rift) {
		// Every 160 ticks, then a coin flip, so about one try per 320 ticks on average.
		if (SiftDimensions.isSift(level) || rift.tickCount % 160 != 0 || level.getRandom().nextBoolean()) {
			return;
		}
		// Cap: no new wisp when four or more are within 24 blocks of the rift.
		if (level.getEntitiesOfClass(SoulWispEntity.class, rift.getBoundingBox().inflate(24.0D)).size() < 4) {
			SoulWispEntity wisp = SiftEntities.SOUL_WISP.create(level, EntitySpawnReason.EVENT);
			if (wisp != null) {
				wisp.setPos(rift.getX(), rift.getY() + 1.2D, rift.getZ());
				level.addFreshEntity(wisp);
			}
		}
	}
}

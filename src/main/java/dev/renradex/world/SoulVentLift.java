package dev.renradex.world;

import dev.renradex.registry.SiftBlocks;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

/**
 * Soul vents lift living entities standing in the air column above them up to the top
 * of that column; at or above the top they get slow falling instead.
 */
public final class SoulVentLift {
	/** How far below an entity a vent is searched for, and how far above a vent its column top. */
	private static final int SEARCH_DOWN = 160;
	/**
	 * Half-width of the square, 11 by 11, scanned for the column top.
	 */
	private static final int TOP_SEARCH_RADIUS = 5;

	/** Column tops, found once per vent and remembered. */
	private static final Map<BlockPos, Integer> TOPS = new HashMap<>();

	private SoulVentLift() {
	}

	/** Lifts every living entity within 24 blocks of each non-spectator player in the sift. */
	public static void tick(ServerLevel sift) {
		for (ServerPlayer player : sift.players()) {
			if (player.isSpectator()) {
				continue;
			}
			// An entity near two players is lifted twice in one tick; the effects just renew.
			for (LivingEntity entity : sift.getEntitiesOfClass(LivingEntity.class, new AABB(player.blockPosition()).inflate(24.0D))) {
				lift(sift, entity);
			}
		}
	}

	/** Carries {@code entity} up if it stands in a vent's column. */
	public static void lift(ServerLevel level, LivingEntity entity) {
		BlockPos vent = findVent(level, entity.blockPosition());
		if (vent == null) {
			return;
		}
		// Computed once per vent; the scan can read up to about 121 columns of 156 blocks.
		int top = TOPS.computeIfAbsent(vent, v -> columnTop(level, v));
		if (entity.getY() < top) {
			// Short-lived and re-applied while in the column, so it ends soon after they step off.
			entity.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 6, 7, true, false, false));
			// Resets fall distance so rising, then stopping, does no fall damage.
			entity.fallDistance = 0.0D;
		} else {
			// At or above the top: drift down slowly.
			entity.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 80, 0, true, false, true));
		}
	}

	/** A vent below this position in the surrounding 3x3 columns, reached through air only, or null. */
	@Nullable
	private static BlockPos findVent(ServerLevel level, BlockPos at) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				// Walks down from the entity's own block; any other block ends that column.
				for (int dy = 0; dy <= SEARCH_DOWN; dy++) {
					pos.set(at.getX() + dx, at.getY() - dy, at.getZ() + dz);
					if (pos.getY() < level.getMinY()) {
						break;
					}
					BlockState state = level.getBlockState(pos);
					if (state.is(SiftBlocks.SOUL_VENT)) {
						return pos.immutable();
					}
					if (!state.isAir()) {
						break;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Where lifting stops: three blocks above the highest non-air block around the vent,
	 * sampled within {@link #TOP_SEARCH_RADIUS} from up to {@link #SEARCH_DOWN} above the
	 * vent down to four above it.
	 */
	public static int columnTop(Level level, BlockPos vent) {
		int highest = Integer.MIN_VALUE;
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int dx = -TOP_SEARCH_RADIUS; dx <= TOP_SEARCH_RADIUS; dx++) {
			for (int dz = -TOP_SEARCH_RADIUS; dz <= TOP_SEARCH_RADIUS; dz++) {
				int x = vent.getX() + dx;
				int z = vent.getZ() + dz;
				// Scans downward and stops at the first solid block, so only the highest block of
				// each column counts; blocks 1 to 3 above the vent are ignored.
				for (int y = Math.min(level.getMaxY(), vent.getY() + SEARCH_DOWN); y > vent.getY() + 3; y--) {
					pos.set(x, y, z);
					if (!level.getBlockState(pos).isAir()) {
						highest = Math.max(highest, y);
						break;
					}
				}
			}
		}
		// Nothing above the vent: stop 24 blocks up.
		return highest == Integer.MIN_VALUE ? vent.getY() + 24 : highest + 3;
	}

	public static void forget(BlockPos vent) {
		TOPS.remove(vent);
	}

	public static void clear() {
		TOPS.clear();
	}
}

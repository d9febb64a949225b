package dev.renradex.ritual;

import dev.renradex.RenraDex;
import dev.renradex.block.ResonantDeepslateBlock;
import dev.renradex.block.SiftPortalBlock;
import dev.renradex.portal.PortalFrame;
import dev.renradex.portal.SiftPortalRecord;
import dev.renradex.portal.SiftWorldData;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftParticles;
import dev.renradex.registry.SiftSounds;
import dev.renradex.registry.SiftTags;
import dev.renradex.util.ServerScheduler;
import dev.renradex.util.SiftAdvancements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

/**
 * The resonance ritual.
 *
 * <p>Eight plinths stand on the ground outside the frame, matched to eight segments of the frame.
 * Sounding the plinths in {@link #SEQUENCE} order lights one segment per note. A wrong note resets the
 * whole rite, and so does too long a pause between notes. The portal opens once all eight have
 * sounded.</p>
 */
public final class RitualManager {

	/** Plinth indices in the order they must be sounded. */
	public static final int[] SEQUENCE = {1, 3, 7, 6, 5, 2, 4, 8};

	/** Longest pause between correct notes before the ritual quietly resets. */
	private static final int STEP_TIMEOUT_TICKS = 900;

	/** In-flight ritual state, per portal id. Not persisted, so a restart drops a half-finished rite. */
	private static final Map<Integer, Session> SESSIONS = new HashMap<>();

	private RitualManager() {}

	/**
	 * Chooses the side of the frame with more usable ground and places the eight plinths there,
	 * ordered left to right as seen when facing the portal.
	 */
	public static void planPlinths(ServerLevel level, SiftPortalRecord record) {
		PortalFrame frame = record.frame;
		// Take whichever face has more solid floor spots with air above them.
		Direction best = frame.normal();
		// Starting below zero means the first side is always taken, even if it scores zero.
		int bestScore = -1;
		for (Direction side : new Direction[] {frame.normal(), frame.normal().getOpposite()}) {
			int score = 0;
			for (BlockPos floor : plinthCandidates(frame, side)) {
				if (level.getBlockState(floor).isSolidRender() && level.getBlockState(floor.above()).isAir()) score++;
			}
			// A strict comparison keeps the frame's normal on a tie, since it is tried first.
			if (score > bestScore) {
				bestScore = score;
				best = side;
			}
		}
		List<BlockPos> positions = plinthCandidates(frame, best);
		Direction facing = best.getOpposite(); // looking from the plinths towards the frame
		Direction right = facing.getClockWise();
		// Sorting by the dot product with the rightward step gives left-to-right order seen from
		// the plinth side, so plinth index i+1 in awaken matches list position i.
		positions.sort((a, b) -> Integer.compare(
				a.getX() * right.getStepX() + a.getZ() * right.getStepZ(),
				b.getX() * right.getStepX() + b.getZ() * right.getStepZ()));
		// Replaced rather than appended, so calling this again for the same record cannot leave
		// extra plinths.
		record.plinths.clear();
		record.plinths.addAll(positions);
		record.front = best;
	}

	private static List<BlockPos> plinthCandidates(PortalFrame frame, Direction side) {
		final int interior = frame.width() - 2;
		final int count = 8;
		List<BlockPos> out = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			// Spread the eight plinths evenly across the interior width.
			int w = 1 + (int) Math.round((i + 0.5) * interior / count - 0.5);
			// One block out from the frame's bottom row and one block down, so the plinth sits
			// level with the ground under the frame.
			out.add(frame.at(w, 0).relative(side).below());
		}
		return out;
	}

	/** Marks the portal awakened and raises the plinths one after another on short delays. */
	public static void awaken(ServerLevel level, SiftPortalRecord record) {
		SiftWorldData data = SiftWorldData.get(level.getServer());
		record.state = SiftPortalRecord.State.AWAKENED;
		data.changed();
		Vec3 c = record.frame.centre();
		level.playSound(null, c.x, c.y, c.z, SiftSounds.RESONANCE_AWAKEN, SoundSource.BLOCKS, 4.0f, 0.5f);
		level.gameEvent(GameEvent.RESONATE_15,
				BlockPos.containing(c),
				GameEvent.Context.of(Blocks.REINFORCED_DEEPSLATE.defaultBlockState()));

		for (int i = 0; i < record.plinths.size(); i++) {
			final int index = i + 1;
			final BlockPos pos = record.plinths.get(i);
			// Plinths rise 12 ticks apart, starting 30 ticks after the awaken sound.
			ServerScheduler.schedule(30 + i * 12,
					() -> raisePlinth(level, pos, index, true));
		}
	}

	/** Raise one plinth. With {@code effects} off it is raised silently. */
	public static void raisePlinth(ServerLevel level, BlockPos pos, int index, boolean effects) {
		// An unloaded plinth is skipped outright and is not retried later by this method.
		if (!level.isLoaded(pos)) return;
		level.setBlock(pos, SiftBlocks.RESONANT_DEEPSLATE.defaultBlockState()
				.setValue(ResonantDeepslateBlock.INDEX, index), Block.UPDATE_ALL);
		// Clear replaceable blocks above so the plinth can be played; a note block is left alone.
		BlockState above = level.getBlockState(pos.above());
		// Solid blocks are kept; only replaceable, non-air blocks are broken, and they drop
		// nothing.
		if (!above.isAir() && !above.is(Blocks.NOTE_BLOCK) && above.canBeReplaced()) {
			level.destroyBlock(pos.above(), false);
		}
		if (effects) {
			level.playSound(null, pos, SiftSounds.RESONANCE_TONE, SoundSource.BLOCKS,
					1.5f, ResonantDeepslateBlock.pitchFor(index));
			level.sendParticles(ParticleTypes.SCULK_SOUL, pos.getX() + 0.5, pos.getY() + 1.1, pos.getZ() + 0.5,
					12, 0.3, 0.2, 0.3, 0.03);
			level.sendParticles(SiftParticles.RESONANCE, pos.getX() + 0.5, pos.getY() + 1.05, pos.getZ() + 0.5,
					1, 0, 0, 0, 0);
		}
	}

	/**
	 * Called whenever a resonant deepslate plinth is sounded. The note is judged by the plinth's
	 * position alone; no player is required.
	 */
	public static void onPlinthPlayed(ServerLevel level, BlockPos plinthPos) {
		BlockState plinth = level.getBlockState(plinthPos);
		if (!plinth.is(SiftBlocks.RESONANT_DEEPSLATE)) return; // not a plinth
		int index = plinth.getValue(ResonantDeepslateBlock.INDEX);

		// The block always answers its own touch.
		resonate(level, plinthPos, plinth, index);

		SiftWorldData data = SiftWorldData.get(level.getServer());
		SiftPortalRecord record = data.findPortalByPlinth(level.dimension(), plinthPos);
		if (record == null) return; // not part of a known portal
		// An open, lit portal needs no ritual.
		if (record.state == SiftPortalRecord.State.OPEN && isSurfaceLit(level, record)) return;

		Session session = SESSIONS.computeIfAbsent(record.id, k -> new Session());
		long now = level.getGameTime();
		// A stale attempt is reset first and the same note is then judged against a fresh start,
		// so playing plinth 1 after a long pause begins a new rite at once.
		if (session.progress > 0 && now - session.lastStep > STEP_TIMEOUT_TICKS) {
			fail(level, record, session, false); // a stale attempt resets quietly
		}

		RenraDex.LOGGER.debug("Ritual at portal {}: note {} (progress {})", record.id, index, session.progress);
		// Progress is always 0..7 here: reaching SEQUENCE.length removes the session before the
		// next call, and fail sets it back to 0, so the index is in range.
		if (index == SEQUENCE[session.progress]) {
			session.progress++;
			session.lastStep = now;
			step(level, record, session.progress, plinthPos);
			if (session.progress == SEQUENCE.length) {
				// The session is removed before complete, so a failed frame check inside complete
				// cannot leave a finished session behind.
				SESSIONS.remove(record.id);
				complete(level, record);
			}
		} else {
			fail(level, record, session, true);
		}
	}

	private static void resonate(ServerLevel level, BlockPos pos, BlockState state, int index) {
		level.setBlock(pos, state.setValue(ResonantDeepslateBlock.RESONATING, true), Block.UPDATE_ALL);
		// The scheduled tick, 24 ticks out, clears RESONATING again.
		level.scheduleTick(pos, state.getBlock(), 24);
		level.playSound(null, pos, SiftSounds.RESONANCE_TONE, SoundSource.RECORDS,
				2.5f, ResonantDeepslateBlock.pitchFor(index));
		level.sendParticles(SiftParticles.RESONANCE,
				pos.getX() + 0.5, pos.getY() + 2.1, pos.getZ() + 0.5, 1, 0, 0, 0, 0);
	}

	/** One correct note: a particle thread runs to its frame segment, which then awakens. */
	private static void step(ServerLevel level, SiftPortalRecord record, int progress, BlockPos fromPlinth) {
		List<List<BlockPos>> segments = record.frame.ritualSegments(SEQUENCE.length);
		// progress has already been incremented, so segment progress-1 is the one for the note
		// just played.
		List<BlockPos> segment = segments.get(progress - 1);
		Vec3 start = Vec3.atCenterOf(fromPlinth).add(0, 1.5, 0);
		Vec3 target = Vec3.atCenterOf(segment.get(segment.size() / 2));
		// the thread: a streak of soul particles from plinth to segment
		for (int i = 0; i <= 12; i++) {
			final double t = i / 12.0;
			ServerScheduler.schedule(1 + i, () -> {
				Vec3 p = start.lerp(target, t);
				level.sendParticles(ParticleTypes.SCULK_SOUL, p.x, p.y, p.z, 2, 0.1, 0.1, 0.1, 0);
			});
		}
		// on contact: the segment answers the tone
		ServerScheduler.schedule(14, () -> {
			for (BlockPos pos : segment) {
				// Only plain reinforced deepslate is swapped, so a segment built from another
				// frame block keeps that block.
				if (level.getBlockState(pos).is(Blocks.REINFORCED_DEEPSLATE)) {
					level.setBlock(pos, SiftBlocks.AWAKENED_REINFORCED_DEEPSLATE.defaultBlockState(), Block.UPDATE_ALL);
				}
				level.sendParticles(SiftParticles.SOUL_MOTE, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
						3, 0.4, 0.4, 0.4, 0.01);
			}
			level.playSound(null, target.x, target.y, target.z, SiftSounds.RITUAL_STEP, SoundSource.BLOCKS,
					3.0f, 0.6f + progress * 0.08f);
			level.gameEvent(GameEvent.RESONATE_15,
					BlockPos.containing(target),
					GameEvent.Context.of(Blocks.REINFORCED_DEEPSLATE.defaultBlockState()));
		});
	}

	/**
	 * Resets the session and reverts every awakened frame block. When {@code loud}, also plays the
	 * failure sound and particles and darkens nearby players.
	 */
	private static void fail(ServerLevel level, SiftPortalRecord record, Session session, boolean loud) {
		session.progress = 0;
		for (BlockPos pos : record.frame.frameBlocks()) {
			// Every awakened block in the frame is reverted, not only the segments lit this
			// session.
			if (level.getBlockState(pos).is(SiftBlocks.AWAKENED_REINFORCED_DEEPSLATE)) {
				level.setBlock(pos, Blocks.REINFORCED_DEEPSLATE.defaultBlockState(), Block.UPDATE_ALL);
				level.sendParticles(ParticleTypes.SMOKE, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
						2, 0.3, 0.3, 0.3, 0);
			}
		}
		if (loud) {
			Vec3 c = record.frame.centre();
			level.playSound(null, c.x, c.y, c.z, SiftSounds.RITUAL_FAIL, SoundSource.BLOCKS, 4.0f, 1.0f);
			level.sendParticles(ParticleTypes.SCULK_CHARGE_POP, c.x, c.y, c.z, 40,
					record.frame.width() / 3.0, 1.5, record.frame.width() / 3.0, 0.02);
			for (ServerPlayer p : level.players()) {
				if (p.position().distanceToSqr(c) < 24 * 24) {
					p.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 6 * 20, 0, false, false));
				}
			}
		}
	}

	/** Opens the portal directly, dropping any ritual in progress. */
	public static void openByFire(ServerLevel level, SiftPortalRecord record) {
		SESSIONS.remove(record.id);
		complete(level, record);
	}

	private static void complete(ServerLevel level, SiftPortalRecord record) {
		SiftWorldData data = SiftWorldData.get(level.getServer());
		PortalFrame frame = record.frame;

		// Completeness check before anything lights: a broken frame aborts the whole thing rather
		// than leaving a half-walled portal.
		for (BlockPos pos : frame.frameBlocks()) {
			if (!level.getBlockState(pos).is(SiftTags.Blocks.PORTAL_FRAME)) {
				RenraDex.LOGGER.warn("Sift portal {} cannot open: frame is broken at {} ({})",
						record.id, pos, level.getBlockState(pos));
				// A throwaway Session is passed because fail only resets its progress; the frame
				// still reverts loudly.
				fail(level, record, new Session(), true);
				return;
			}
		}

		// State is saved as OPEN before the delayed awakening and ignition run, so it stands even
		// if those tasks never fire.
		record.state = SiftPortalRecord.State.OPEN;
		data.markSiftOpened();
		data.changed();

		Vec3 c = frame.centre();
		// After a short pause the whole frame awakens with the completion sound, while the interior
		// is lit separately below.
		ServerScheduler.schedule(16, () -> {
			for (BlockPos pos : frame.frameBlocks()) {
				// Every frame block is overwritten here, whatever it was, since the check above
				// ran 16 ticks earlier.
				level.setBlock(pos, SiftBlocks.AWAKENED_REINFORCED_DEEPSLATE.defaultBlockState(), Block.UPDATE_ALL);
			}
			level.playSound(null, c.x, c.y, c.z, SiftSounds.RITUAL_COMPLETE, SoundSource.BLOCKS, 6.0f, 1.0f);
			// the boom: vanilla's warden sound and particle, cosmetic only
			level.playSound(null, c.x, c.y, c.z, SoundEvents.WARDEN_SONIC_BOOM, SoundSource.BLOCKS, 2.0f, 0.6f);
			level.sendParticles(ParticleTypes.SONIC_BOOM, c.x, c.y, c.z, 1, 0, 0, 0, 0);
			level.sendParticles(SiftParticles.RESONANCE, c.x, c.y, c.z, 6, 2, 1, 2, 0);
		});
		// Ignition starts at tick 30, after the frame awakens at tick 16.
		ignite(level, record, 30);

		for (ServerPlayer p : level.players()) {
			if (p.position().distanceToSqr(c) < 48 * 48) SiftAdvancements.award(p, "resonance");
		}
		RenraDex.LOGGER.info("The Sift portal {} at {} was opened", record.id, frame.origin());
	}

	/** Fill the interior with portal blocks from the centre out, one batch per tick. */
	public static void ignite(ServerLevel level, SiftPortalRecord record, int startDelay) {
		PortalFrame frame = record.frame;
		BlockState portal = SiftBlocks.SIFT_PORTAL.defaultBlockState()
				.setValue(SiftPortalBlock.AXIS, frame.widthAxis());
		List<BlockPos> interior = frame.interiorBlocksFromCentre();
		// At least 4 blocks per tick; larger interiors are spread over about 24 ticks. For 100
		// blocks: 4 per tick over 25 ticks.
		final int perTick = Math.max(4, interior.size() / 24);
		for (int i = 0; i < interior.size(); i += perTick) {
			// subList is a view of interior, which is held by each scheduled task until it runs.
			final List<BlockPos> batch = interior.subList(i, Math.min(interior.size(), i + perTick));
			ServerScheduler.schedule(startDelay + i / perTick, () -> {
				for (BlockPos pos : batch) {
					BlockState current = level.getBlockState(pos);
					// Only air, replaceable blocks or existing portal blocks are overwritten.
					if (current.isAir() || current.is(SiftTags.Blocks.PORTAL_REPLACEABLE)
							|| current.is(SiftBlocks.SIFT_PORTAL)) {
						// Neighbour updates are left out, so placing portal blocks does not set
						// off neighbouring blocks.
						level.setBlock(pos, portal, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
						level.sendParticles(SiftParticles.RIFT_SPARK, pos.getX() + 0.5, pos.getY() + 0.5,
								pos.getZ() + 0.5, 1, 0.2, 0.2, 0.2, 0.02);
					}
				}
			});
		}
	}

	/** True when the portal's centre holds a portal block, or is not loaded. */
	public static boolean isSurfaceLit(ServerLevel level, SiftPortalRecord record) {
		PortalFrame frame = record.frame;
		BlockPos probe = frame.at(frame.width() / 2, frame.height() / 2);
		// An unloaded centre counts as lit, so a ritual cannot be restarted on an open portal that
		// is out of view.
		return !level.isLoaded(probe) || level.getBlockState(probe).is(SiftBlocks.SIFT_PORTAL);
	}

	public static void clearSessions() {
		// Drops every half-finished rite; frame blocks already awakened stay as they are until the
		// next fail.
		SESSIONS.clear();
	}

	/** Transient per-portal ritual session; not persisted. */
	private static final class Session {
		int progress;
		long lastStep;
	}
}

/*
 * Works out the Sift's current tide phase from the level clock and applies each phase's effects on
 * every server tick. tick reads the phase through tide and fraction and compares it with lastTide
 * to detect changes, which onTideChange announces. It then runs the Thrive or Endure work on fixed
 * intervals of the server tick count. lastTide is the only shared state, and reset clears it
 * together with the soul vent state.
 */
package dev.renradex.world;

import dev.renradex.registry.SiftDimensions;
import dev.renradex.registry.SiftEntities;
import dev.renradex.registry.SiftSounds;
import dev.renradex.registry.SiftTags;
import dev.renradex.util.SiftWorldUtil;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

/**
 * The Sift tide cycle — the dimension is always in exactly one of three phases:
 * <ul>
 *   <li><b>Flow</b> — the calm default.</li>
 *   <li><b>Thrive</b> — players get haste and slow falling, soul vents lift, and rifts
 *       open when the phase begins.</li>
 *   <li><b>Endure</b> — sifters gain strength and speed, and sifter packs spawn near players.</li>
 * </ul>
 * The tide is a pure function of the level's clock time; the only mutable state is the
 * last seen tide, used to announce phase changes.
 */
public final class TideManager {
    private TideManager() {}

    /** Full tide period in ticks. */
    public static final int PERIOD = 12000;

    public enum Tide {
        FLOW, THRIVE, ENDURE;

        public String key() {
            // Locale.ROOT keeps lowercasing independent of the server locale, so THRIVE always
            // maps to "tide.renradex.thrive".
            return "tide.renradex." + name().toLowerCase(Locale.ROOT);
        }
    }

    /** Position in the cycle, {@code [0,1)}. */
    public static float fraction(Level level) {
        long t = level.getDefaultClockTime();
        // floorMod keeps negative clock times in range: a clock of -3000 gives 9000, so the
        // fraction is 0.75.
        return Math.floorMod(t, PERIOD) / (float) PERIOD;
    }

    /**
     * Any other level always reads FLOW. In the Sift, [0.40,0.65) is THRIVE and [0.75,1) is
     * ENDURE, so one period runs FLOW, THRIVE, FLOW, ENDURE. Example: clock 30000 gives 6000/12000
     * = 0.5, which is THRIVE.
     */
    public static Tide tide(Level level) {
        if (!SiftDimensions.isSift(level)) return Tide.FLOW;
        float f = fraction(level);
        if (f >= 0.40f && f < 0.65f) return Tide.THRIVE;
        if (f >= 0.75f) return Tide.ENDURE;
        return Tide.FLOW;
    }

    public static boolean isThrive(Level level) {
        return tide(level) == Tide.THRIVE;
    }

    public static boolean isEndure(Level level) {
        return tide(level) == Tide.ENDURE;
    }

    // --- server tick ---------------------------------------------------------------

    private static final int ENDURE_PACK_INTERVAL = 400;
    /**
     * Stays null until the first tick and after reset, so that first observation only records the
     * phase and announces nothing.
     */
    private static @Nullable Tide lastTide = null;

    public static void tick(MinecraftServer server) {
        ServerLevel sift = server.getLevel(SiftDimensions.THE_SIFT);
        // With no Sift level loaded, nothing runs and lastTide keeps its old value.
        if (sift == null) return;
        Tide now = tide(sift);
        if (lastTide != null && now != lastTide) onTideChange(sift, now);
        lastTide = now;

        // The effect cadence uses the server tick count, not the level clock that decides the
        // phase.
        int t = server.getTickCount();
        if (now == Tide.THRIVE) {
            if (t % 2 == 0) SoulVentLift.tick(sift);
            if (t % 20 == 0) {
                for (ServerPlayer p : sift.players()) {
                    // Haste lasts 60 ticks and is reapplied every 20, so it stays on without gaps
                    // during Thrive and runs out soon after the phase ends.
                    p.addEffect(new MobEffectInstance(MobEffects.HASTE, 60, 0, true, false, true));
                    // Slow falling goes only to players airborne with more than 1.5 blocks of fall
                    // distance who are not gliding.
                    if (!p.onGround() && p.fallDistance > 1.5 && !p.isFallFlying()) {
                        p.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 40, 0, true, false, true));
                    }
                }
            }
        } else if (now == Tide.ENDURE) {
            if (t % 100 == 0) {
                // Sifters get strength and speed while the tide endures.
                for (LivingEntity e : sift.getEntities(
                        EntityTypeTest.forClass(LivingEntity.class),
                        e -> e.isAlive() && e.is(SiftTags.EntityTypes.SIFTERS))) {
                    // The 140-tick effects are refreshed every 100 ticks, so they overlap and
                    // never lapse during Endure.
                    e.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 140, 0, true, false));
                    e.addEffect(new MobEffectInstance(MobEffects.SPEED, 140, 0, true, false));
                }
            }
            // Each eligible player gets their own pack attempt every 400 ticks.
            if (t % ENDURE_PACK_INTERVAL == 0) for (ServerPlayer p : sift.players()) spawnEndurePack(sift, p);
        }
    }

    private static void spawnEndurePack(ServerLevel sift, ServerPlayer p) {
        // Spectators and creative players never draw packs.
        if (p.isSpectator() || p.isCreative()) return;
        AABB around = p.getBoundingBox().inflate(40);
        var nearby = sift.getEntitiesOfClass(LivingEntity.class, around,
                e -> e.is(SiftTags.EntityTypes.SIFTERS)).size();
        // A pack is skipped when four or more sifters already stand within 40 blocks of the
        // player's bounding box.
        if (nearby >= 4) return;
        double ang = sift.getRandom().nextDouble() * Math.PI * 2;
        // The spawn point lies on a ring 22 to 30 blocks from the player at a random angle.
        double dist = 22 + sift.getRandom().nextDouble() * 8;
        int x = (int) Math.floor(p.getX() + Math.cos(ang) * dist);
        int z = (int) Math.floor(p.getZ() + Math.sin(ang) * dist);
        // The column must be loaded before the heightmap is read, so no chunk is generated or
        // loaded for a spawn.
        if (!sift.isLoaded(new BlockPos(x, 0, z))) return;
        BlockPos pos = new BlockPos(x, SiftWorldUtil.surfaceY(sift, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
        // Fluid under the surface cancels the whole pack.
        if (!sift.getFluidState(pos.below()).isEmpty()) return;
        // A pack has 2 or 3 members.
        int pack = 2 + sift.getRandom().nextInt(2);
        for (int i = 0; i < pack; i++) {
            int roll = sift.getRandom().nextInt(6);
            // Only member 0 can be a sprout (roll 0 or 1) and only member 1 a pollinator (roll 4
            // or 5). Example: rolls 1, 5, 2 give sprout, pollinator, sifter.
            EntityType<?> type = i == 0 && roll < 2 ? SiftEntities.SPROUT
                    : i == 1 && roll >= 4 ? SiftEntities.POLLINATOR
                    : SiftEntities.SIFTER;
            // Each member lands within one block of pos on x and z, at the same height.
            type.spawn(sift, pos.offset(sift.getRandom().nextInt(3) - 1, 0, sift.getRandom().nextInt(3) - 1),
                    EntitySpawnReason.EVENT);
        }
    }

    private static void onTideChange(ServerLevel sift, Tide t) {
        for (ServerPlayer p : sift.players()) {
            p.sendOverlayMessage(Component.translatable(t.key()));
            if (t == Tide.THRIVE) {
                sift.playSound(null, p.getX(), p.getY(), p.getZ(), SiftSounds.TIDE_RISE, SoundSource.AMBIENT, 1f, 1f);
            } else if (t == Tide.ENDURE) {
                sift.playSound(null, p.getX(), p.getY(), p.getZ(), SiftSounds.TIDE_FALL, SoundSource.AMBIENT, 1.2f, 0.7f);
            } else {
                sift.playSound(null, p.getX(), p.getY(), p.getZ(), SiftSounds.TIDE_FALL, SoundSource.AMBIENT, 0.8f, 1.1f);
            }
        }
        // Rifts open only on entering Thrive, after every player has been notified.
        if (t == Tide.THRIVE) RiftManager.onThriveStart(sift);
    }

    /**
     * The next tick after this records the phase without announcing it.
     */
    public static void reset() {
        lastTide = null;
        SoulVentLift.clear();
    }
}

/*
 * Undamageable, unpickable, gravity-free entity that forms one end of a linked rift pair. Each
 * server tick while open it ages toward maxAge and plays sounds. Once fully open, every second
 * tick it passes each eligible player inside its box to RiftManager.enter. It calls
 * RiftManager.leakSouls on every open tick. Reaching maxAge, or an outside call to close, starts a
 * synced closing counter. That counter fades getOpenness on both sides and discards the entity
 * after CLOSE_TIME ticks. Age, lifetime and partner links are saved; the closing counter is not.
 */
package dev.renradex.entity;

import dev.renradex.registry.SiftParticles;
import dev.renradex.registry.SiftSounds;
import dev.renradex.world.RiftManager;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * A rift mouth linked to a partner rift. It opens over OPEN_TIME ticks, hands players that step
 * into it to RiftManager, and closes once its lifetime runs out. It cannot be damaged.
 */
public class SiftRiftEntity extends Entity {

    /** Ticks the mouth takes to open and to close. */
    public static final int OPEN_TIME = 30;
    /**
     * Ticks from close() until the rift is discarded and openness reaches 0.
     */
    public static final int CLOSE_TIME = 40;

    /**
     * 0 while open; close() sets it to 1 and each server tick then adds one.
     */
    private static final EntityDataAccessor<Integer> DATA_CLOSING =
            SynchedEntityData.defineId(SiftRiftEntity.class, EntityDataSerializers.INT);

    /**
     * Counted separately from tickCount so setLifetime can restart the lifetime without affecting
     * the opening animation.
     */
    private int age;
    /**
     * Default lifetime of 3600 ticks, three minutes at 20 ticks per second.
     */
    private int maxAge = 3600;
    /**
     * Partner identity and position are snapshots taken in link and are not refreshed if the
     * partner moves.
     */
    private @Nullable UUID partner;
    private @Nullable BlockPos partnerPos;

    public SiftRiftEntity(EntityType<? extends SiftRiftEntity> type, Level level) {
        super(type, level);
        // No collision handling and no gravity keep the rift fixed where it was placed.
        this.noPhysics = true;
        this.setNoGravity(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_CLOSING, 0);
    }

    public int getClosing() {
        return entityData.get(DATA_CLOSING);
    }

    /** 0..1: rises while the mouth opens and falls back to 0 while it closes. */
    public float getOpenness(float partialTick) {
        // At tickCount 15 with partialTick 0, openness is 15/30 = 0.5. While closing at counter 20
        // it is multiplied by 1 - 20/40 = 0.5.
        float open = Mth.clamp((tickCount + partialTick) / OPEN_TIME, 0.0f, 1.0f);
        int closing = getClosing();
        if (closing > 0) {
            open *= Mth.clamp(1.0f - (closing + partialTick) / CLOSE_TIME, 0.0f, 1.0f);
        }
        return open;
    }

    public void setLifetime(int ticks) {
        this.maxAge = ticks;
        // Resetting age makes remainingTicks equal the new lifetime right away.
        this.age = 0;
    }

    public int remainingTicks() {
        return Math.max(0, maxAge - age);
    }

    /**
     * Writes both sides, so one call links the pair; both rifts should already be placed, because
     * their block positions are copied here.
     */
    public void link(SiftRiftEntity other) {
        this.partner = other.getUUID();
        this.partnerPos = other.blockPosition();
        other.partner = this.getUUID();
        other.partnerPos = this.blockPosition();
    }

    public @Nullable UUID getPartner() {
        return partner;
    }

    public @Nullable BlockPos getPartnerPos() {
        return partnerPos;
    }

    /** Starts the close animation; the rift is discarded once it has run. */
    public void close() {
        // The guard keeps repeated calls from restarting the close animation or replaying the
        // sound.
        if (getClosing() == 0) {
            entityData.set(DATA_CLOSING, 1);
            playSound(SiftSounds.RIFT_CLOSE, 2.0f, 1.0f);
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            clientEffects();
            return;
        }
        ServerLevel level = (ServerLevel) level();
        int closing = getClosing();
        // Closing skips ageing, teleports and soul leaking. The tick that reads 40 bumps the
        // counter to 41 and discards, so closing lasts 40 ticks.
        if (closing > 0) {
            entityData.set(DATA_CLOSING, closing + 1);
            if (closing >= CLOSE_TIME) discard();
            return;
        }
        if (tickCount == 1) {
            level.playSound(null, blockPosition(), SiftSounds.RIFT_OPEN, SoundSource.AMBIENT, 2.5f, 1.0f);
        }
        // When age reaches maxAge the rift starts closing, and later ticks take the closing branch
        // above.
        if (++age >= maxAge) {
            close();
            return;
        }
        // Ambient hum every 80 ticks with pitch between 0.9 and 1.1.
        if (tickCount % 80 == 0) {
            level.playSound(null, blockPosition(), SiftSounds.RIFT_AMBIENT, SoundSource.AMBIENT, 1.2f,
                    0.9f + random.nextFloat() * 0.2f);
        }
        // Once fully open, players standing inside the mouth are sent through.
        if (tickCount > OPEN_TIME && tickCount % 2 == 0) {
            // Deflating by 0.15 means a player touching only the outer edge of the box is not
            // sent.
            for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class, getBoundingBox().deflate(0.15))) {
                if (player.isOnPortalCooldown() || player.isSpectator() || player.isPassenger()) continue;
                RiftManager.enter(this, player);
            }
        }
        // Runs on every open server tick, including before the mouth is fully open.
        RiftManager.leakSouls(level, this);
    }

    private void clientEffects() {
        float open = getOpenness(0.0f);
        // Openness at or below 0.05 shows nothing; while opening that is the first 1.5 ticks,
        // since 0.05 × 30 = 1.5.
        if (open <= 0.05f) return;
        for (int i = 0; i < 2; i++) {
            double y = getY() + random.nextDouble() * getBbHeight();
            // The same offset is used for x and z, scaled by openness, so particles spread up to
            // ±0.2 blocks along a diagonal through the centre.
            double spread = (random.nextDouble() - 0.5) * 0.4 * open;
            // Roughly one particle in three is a soul mote, the rest are sparks.
            level().addParticle(random.nextInt(3) == 0 ? SiftParticles.SOUL_MOTE : SiftParticles.RIFT_SPARK,
                    getX() + spread, y, getZ() + spread,
                    (random.nextDouble() - 0.5) * 0.12,
                    (random.nextDouble() - 0.3) * 0.06,
                    (random.nextDouble() - 0.5) * 0.12);
        }
        if (random.nextInt(12) == 0) {
            level().addParticle(ParticleTypes.REVERSE_PORTAL,
                    getX(), getY() + random.nextDouble() * getBbHeight(), getZ(),
                    0, 0.02, 0);
        }
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Always refuses damage, so nothing can destroy the rift this way.
        return false;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // Renders within 128 blocks; the argument is a squared distance.
        return distance < 128.0 * 128.0;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // The closing counter is not read, so a rift always loads in the open state, with its
        // lifetime defaults applied when keys are missing.
        this.age = input.getIntOr("Age", 0);
        this.maxAge = input.getIntOr("MaxAge", 3600);
        this.partner = input.read("Partner", UUIDUtil.CODEC).orElse(null);
        this.partnerPos = input.read("PartnerPos", BlockPos.CODEC).orElse(null);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putInt("Age", age);
        output.putInt("MaxAge", maxAge);
        // A null partner or position is simply left out, and the reader turns the missing key back
        // into null.
        output.storeNullable("Partner", UUIDUtil.CODEC, partner);
        output.storeNullable("PartnerPos", BlockPos.CODEC, partnerPos);
    }
}

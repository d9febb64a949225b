/*
 * Throwable projectile that flies normally until it hits something. On a block it pins itself just
 * outside the hit face, stops, and counts down a server-side fuse before bursting. On an entity
 * other than its owner it deals direct damage and bursts at once. The stuck state is synced entity
 * data, so clients switch to an idle dust effect. The fuse lives only on the server and is saved
 * with the stuck flag. burst applies area damage, leaves a lingering effect cloud, plays particles
 * and sounds, then discards the glob.
 */
package dev.renradex.entity;

import dev.renradex.registry.SiftEntities;
import dev.renradex.registry.SiftItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Thrown by PollinatorEntity. Sticks to the block it hits and bursts after FUSE ticks, or at once
 * when it hits an entity: 3 damage in a 2.5 block radius plus a lingering poison/slowness cloud.
 */
public class PollenGlobEntity extends ThrowableItemProjectile {

    /**
     * Ticks a stuck glob waits before bursting; 60 ticks is three seconds at the normal 20 ticks
     * per second.
     */
    public static final int FUSE = 60;
    /**
     * Packed RGB colour shared by the idle dust, the burst dust, the cloud tint and the cloud
     * particles.
     */
    public static final int YELLOW = 0xF0D23C;

    /**
     * Synced so the client tick knows to stop moving and start emitting dust; only onHitBlock and
     * readAdditionalSaveData set it.
     */
    private static final EntityDataAccessor<Boolean> DATA_STUCK =
            SynchedEntityData.defineId(PollenGlobEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Server-only countdown, not synced; it is decremented only on server ticks while stuck.
     */
    private int fuse = FUSE;

    public PollenGlobEntity(EntityType<? extends PollenGlobEntity> type, Level level) {
        super(type, level);
    }

    public PollenGlobEntity(Level level, LivingEntity shooter, ItemStack stack) {
        super(SiftEntities.POLLEN_GLOB, shooter, level, stack);
    }

    @Override
    protected Item getDefaultItem() {
        return SiftItems.POLLEN_GLOB;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_STUCK, false);
    }

    public boolean isStuck() {
        return entityData.get(DATA_STUCK);
    }

    @Override
    public void tick() {
        // While flying, the regular projectile tick handles movement, collision and the onHit
        // callbacks.
        if (!isStuck()) {
            super.tick();
            return;
        }
        // Stuck: skip projectile movement and only run the fuse.
        baseTick();
        if (level().isClientSide()) {
            // Roughly one client tick in three emits a small dust mote just above the glob.
            if (random.nextInt(3) == 0) {
                level().addParticle(new DustParticleOptions(YELLOW, 0.8f),
                        getX(), getY() + 0.1, getZ(), 0, 0.02, 0);
            }
            return;
        }
        // Pre-decrement: starting from 60, the burst fires on the 60th stuck server tick. Squishes
        // play at fuse 40 and 20 with rising pitch, 1.6 + 20/60 ≈ 1.93, then 1.6 + 40/60 ≈ 2.27.
        if (--fuse <= 0) {
            burst();
        } else if (fuse % 20 == 0) {
            playSound(SoundEvents.SLIME_SQUISH_SMALL, 0.6f, 1.6f + (FUSE - fuse) / 60.0f);
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult blockHit) {
        super.onHitBlock(blockHit);
        if (level().isClientSide()) return;
        // Offsets the hit point 0.05 blocks along the hit face's normal so the glob rests just
        // outside the block; a hit on a top face at y=64.0 lands at y=64.05.
        Vec3 pos = blockHit.getLocation().add(Vec3.atLowerCornerOf(blockHit.getDirection().getUnitVec3i()).scale(0.05));
        setPos(pos);
        setDeltaMovement(Vec3.ZERO);
        // Zero motion plus no gravity keeps it hovering at that point, since the stuck tick never
        // runs projectile movement.
        setNoGravity(true);
        entityData.set(DATA_STUCK, true);
        playSound(SoundEvents.HONEY_BLOCK_HIT, 0.8f, 1.3f);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        super.onHitEntity(hit);
        Entity target = hit.getEntity();
        // The owner check lets the thrower's own glob pass it by; on the client nothing happens
        // beyond the superclass call.
        if (level() instanceof ServerLevel level && target != getOwner()) {
            // Direct hit damage comes first, then burst; a struck entity inside the burst box can
            // also take the area damage.
            target.hurtServer(level,
                    damageSources().thrown(this, getOwner()), 2.0f);
            burst();
        }
    }

    public void burst() {
        // The isRemoved check stops a call after discard from spawning a second cloud and damage
        // wave.
        if (!(level() instanceof ServerLevel level) || isRemoved()) return;
        // A missing or non-living owner becomes null, which makes the owner and pollinator
        // exclusions in the filter match nothing.
        LivingEntity owner = getOwner() instanceof LivingEntity le ? le : null;
        // 3 impact damage to everything nearby except the owner; pollinators spare each other.
        for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class,
                getBoundingBox().inflate(2.5),
                e -> e.isAlive() && e != owner
                        && !(owner instanceof PollinatorEntity && e instanceof PollinatorEntity))) {
            e.hurtServer(level, damageSources().thrown(this, owner), 3.0f);
        }
        AreaEffectCloud cloud = new AreaEffectCloud(level, getX(), getY(), getZ());
        cloud.setOwner(owner);
        cloud.setRadius(2.5f);
        cloud.setDuration(100);
        cloud.setWaitTime(0);
        // The radius shrinks 0.025 per tick, so over the 100-tick duration it goes from 2.5 to 0.
        cloud.setRadiusPerTick(-0.025f);
        // Only a custom colour is set, which tints the cloud yellow without any base potion.
        cloud.setPotionContents(new PotionContents(Optional.empty(), Optional.of(YELLOW),
                List.of(), Optional.empty()));
        cloud.addEffect(new MobEffectInstance(MobEffects.POISON, 60, 0));
        cloud.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 1));
        cloud.setCustomParticle(new DustParticleOptions(YELLOW, 1.2f));
        level.addFreshEntity(cloud);
        level.sendParticles(new DustParticleOptions(YELLOW, 1.6f),
                getX(), getY() + 0.3, getZ(), 40, 1.0, 0.5, 1.0, 0.02);
        level.sendParticles(ParticleTypes.FALLING_HONEY,
                getX(), getY() + 0.6, getZ(), 12, 0.8, 0.3, 0.8, 0);
        level.playSound(null, getX(), getY(), getZ(), SoundEvents.SLIME_DEATH,
                SoundSource.HOSTILE, 1.0f, 0.6f);
        level.playSound(null, getX(), getY(), getZ(), SoundEvents.HONEY_BLOCK_BREAK,
                SoundSource.HOSTILE, 1.2f, 0.8f);
        discard();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Fuse", fuse);
        output.putBoolean("Stuck", isStuck());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A save without these keys loads as a fresh, flying glob with a full fuse.
        fuse = input.getIntOr("Fuse", FUSE);
        entityData.set(DATA_STUCK, input.getBooleanOr("Stuck", false));
        // Reapplied from the loaded flag so a stuck glob keeps hovering at its face after reload.
        setNoGravity(isStuck());
    }
}

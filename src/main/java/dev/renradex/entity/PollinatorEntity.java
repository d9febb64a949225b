/*
 * Hostile mob with a melee tongue strike and a ranged glob throw, exposed as tongueStrike and
 * performRangedAttack. Two synced values are available to clients. One is a puffed flag set
 * through setPuffed. The other is a tongue timer that tongueStrike sets to 8 and each server
 * aiStep counts down to 0. The first target goal, when the mob is hurt, points nearby SifterEntity
 * mobs at the attacker. The second hunts visible players. Natural spawning requires sift soil
 * under the spawn spot on top of the usual monster rules.
 */
package dev.renradex.entity;

import dev.renradex.entity.ai.PollinatorAttackGoal;
import dev.renradex.registry.SiftItems;
import dev.renradex.registry.SiftSounds;
import dev.renradex.registry.SiftTags;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Hostile mob of the sift soil: a tongue strike in melee and pollen globs at range. When hurt it
 * alerts nearby Sifters.
 */
public class PollinatorEntity extends Monster implements RangedAttackMob {

    /**
     * Synced flag that this class only defines and exposes through isPuffed and setPuffed.
     */
    private static final EntityDataAccessor<Boolean> DATA_PUFFED =
            SynchedEntityData.defineId(PollinatorEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Ticks left of the current tongue strike, from 8 down to 0; only the server writes it.
     */
    private static final EntityDataAccessor<Integer> DATA_TONGUE =
            SynchedEntityData.defineId(PollinatorEntity.class, EntityDataSerializers.INT);

    public PollinatorEntity(EntityType<? extends PollinatorEntity> type, Level level) {
        super(type, level);
        this.xpReward = 7;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // FOLLOW_RANGE also sets how far the hurt alert reaches, through getFollowDistance.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 18.0)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.ARMOR, 2.0);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers run first, so FloatGoal keeps the mob swimming ahead of the attack goal at
        // 2.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(2, new PollinatorAttackGoal(this));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 12.0f));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        // Retaliation at priority 1 outranks the player hunt at priority 2.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this) {
            @Override
            protected void alertOthers() {
                // Replaces the default alert entirely. It sets every SifterEntity within follow
                // range horizontally and 10 blocks vertically onto the attacker. With range 24 the
                // box reaches 24 blocks out on each horizontal side.
                double range = getFollowDistance();
                mob.level().getEntitiesOfClass(SifterEntity.class, mob.getBoundingBox().inflate(range, 10.0, range))
                        .forEach(sifter -> sifter.setTarget(mob.getLastHurtByMob()));
            }
        }.setAlertOthers());
        // The true flag requires the player to be visible to be picked as a target.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_PUFFED, false);
        builder.define(DATA_TONGUE, 0);
    }

    public boolean isPuffed() {
        return entityData.get(DATA_PUFFED);
    }

    public void setPuffed(boolean puffed) {
        entityData.set(DATA_PUFFED, puffed);
    }

    public int getTongueTicks() {
        return entityData.get(DATA_TONGUE);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Counts down once per server aiStep; clients only read the synced value.
        if (!level().isClientSide() && getTongueTicks() > 0) {
            entityData.set(DATA_TONGUE, getTongueTicks() - 1);
        }
    }

    /** Melee attack: starts the synced tongue timer and deals the hit. */
    public void tongueStrike(ServerLevel level, LivingEntity target) {
        // Restarts the timer at 8 even if a previous strike is still counting down.
        entityData.set(DATA_TONGUE, 8);
        this.playSound(SiftSounds.POLLINATOR_TONGUE, 1.0f, 0.9f + random.nextFloat() * 0.2f);
        // Damage comes from the standard melee path, which uses the ATTACK_DAMAGE attribute of 3.
        this.doHurtTarget(level, target);
    }

    @Override
    public void performRangedAttack(LivingEntity target, float velocity) {
        if (!(this.level() instanceof ServerLevel level)) return;
        ItemStack glob = new ItemStack(SiftItems.POLLEN_GLOB);
        double dx = target.getX() - this.getX();
        double dz = target.getZ() - this.getZ();
        // Horizontal distance to the target, used to lift the aim and scale the throw speed.
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        Projectile.spawnProjectile(
                new PollenGlobEntity(level, this, glob), level, glob, projectile -> {
                    // Measured inside the callback, from the projectile's own start position
                    // rather than the mob's feet.
                    double dy = target.getY() - projectile.getY();
                    // The aim is lifted 0.45 per block of horizontal distance to offset the drop,
                    // and speed grows with distance. At 10 blocks the aim is dy + 4.5 and the
                    // speed is 0.55 + 0.45 = 1.0, with inaccuracy 6.
                    projectile.shoot(dx, dy + horizontal * 0.45, dz,
                            (float) (0.55 + horizontal * 0.045), 6.0f);
                });
        this.playSound(SiftSounds.POLLINATOR_SPIT, 1.0f, 0.8f + random.nextFloat() * 0.3f);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SiftSounds.POLLINATOR_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SiftSounds.POLLINATOR_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SiftSounds.POLLINATOR_DEATH;
    }

    /**
     * Spawns only on sift soil, and only where the usual monster spawn rules also allow it.
     */
    public static boolean checkPollinatorSpawnRules(EntityType<PollinatorEntity> type,
                                                    ServerLevelAccessor level,
                                                    EntitySpawnReason spawnReason,
                                                    BlockPos pos,
                                                    RandomSource random) {
        // The block tag is checked against the block under the spawn position, before the standard
        // monster checks.
        return level.getBlockState(pos.below()).is(SiftTags.Blocks.SIFT_SOIL)
                && Monster.checkMonsterSpawnRules(type, level, spawnReason, pos, random);
    }
}

/*
 * A small mob that flees players, keeps a synced "rooted" flag and makes nearby Sifters turn on
 * whoever kills it. The server AI step counts ticks in which it neither follows a path nor moves
 * sideways, and it sets the flag once that count passes 100 while it has no recorded attacker. A
 * rooted Sprout plays no ambient sound. Taking damage sets the count back to zero. Its spawn check
 * needs sift soil under the spawn position and also applies the standard monster spawn rules.
 */
package dev.renradex.entity;

import dev.renradex.entity.ai.SproutBlessGoal;
import dev.renradex.entity.ai.SproutFollowAllyGoal;
import dev.renradex.registry.SiftSounds;
import dev.renradex.registry.SiftTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;

/**
 * Sprout — a small, harmless, slow creature that shies away from players. Killing one enrages every Sifter
 * nearby against the killer.
 *
 * <p>While it stands still too long without having been hurt, the Sprout roots in place and falls silent.
 */
public class SproutEntity extends Monster {
    /**
     * The bounding box grows by this amount on every side, so the search box is about 28 blocks
     * plus the Sprout's own width.
     */
    private static final double ENRAGE_RADIUS = 14.0;
    /**
     * This duration goes to each enraged Sifter; at the usual 20 ticks per second it is 15
     * seconds.
     */
    private static final int ENRAGE_TICKS = 300;

    private static final EntityDataAccessor<Boolean> DATA_ROOTED =
            SynchedEntityData.defineId(SproutEntity.class, EntityDataSerializers.BOOLEAN);

    /** Consecutive ticks with no path and no movement; crossing 100 roots it. */
    private int stillTicks;

    public SproutEntity(EntityType<? extends SproutEntity> type, Level level) {
        super(type, level);
        this.xpReward = 3;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 12.0)
                // Deals no damage.
                .add(Attributes.ATTACK_DAMAGE, 0.0)
                .add(Attributes.MOVEMENT_SPEED, 0.26F) // slow
                .add(Attributes.FOLLOW_RANGE, 16.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Starts fleeing when a player is within 7 blocks, at speed 1.0, rising to 1.35 up close.
        // Priority 1 puts fleeing ahead of blessing and following an ally.
        this.goalSelector.addGoal(1, new AvoidEntityGoal<>(this, Player.class, 7.0F, 1.0, 1.35));
        this.goalSelector.addGoal(2, new SproutBlessGoal(this));
        this.goalSelector.addGoal(3, new SproutFollowAllyGoal(this, 1.0));
        // Each idle tick has a 0.01 chance to start a stroll, so it wanders only now and then.
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.6, 0.01F));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_ROOTED, false);
    }

    /** True once it has been still so long it has settled in one place. */
    public boolean isRooted() {
        return this.entityData.get(DATA_ROOTED);
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        // A horizontal speed of at least 0.01 blocks per tick (0.0001 squared) counts as moving
        // even when it has no path, so being pushed also resets the count.
        boolean moving = this.getNavigation().isInProgress()
                || this.getDeltaMovement().horizontalDistanceSqr() > 1.0E-4;
        this.stillTicks = moving ? 0 : this.stillTicks + 1;
        // The flag first turns on at the 101st still tick, and only while getLastHurtByMob is
        // null.
        boolean rooted = this.stillTicks > 100 && this.getLastHurtByMob() == null;
        // The synced value is written only when it changes.
        if (rooted != this.isRooted()) {
            this.entityData.set(DATA_ROOTED, rooted);
        }
    }

    /** Being harmed resets its stillness count. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        this.stillTicks = 0;
        return super.hurtServer(level, source, amount);
    }

    /**
     * On death, enrage every Sifter in reach against the killer (if the killer is a living entity).
     */
    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (this.level() instanceof ServerLevel level) {
            // If the killing damage has no living source entity, culprit is null and each Sifter's
            // enrage call gets null.
            LivingEntity culprit = source.getEntity() instanceof LivingEntity l ? l : null;
            AABB reach = this.getBoundingBox().inflate(ENRAGE_RADIUS);
            // Every Sifter inside the box gets the same 300 ticks and the same culprit.
            for (SifterEntity guardian : level.getEntitiesOfClass(SifterEntity.class, reach)) {
                guardian.enrage(ENRAGE_TICKS, culprit);
            }
            // Sends 30 witch particles spread 0.6, 0.5 and 0.6 around the body, at speed 0.05.
            level.sendParticles(ParticleTypes.WITCH, this.getX(), this.getY() + 0.6, this.getZ(),
                    30, 0.6, 0.5, 0.6, 0.05);
            // Plays the Sifter's ambient sound at pitch 0.6, so it sounds lower than the Sifter's
            // own.
            level.playSound(null, this.blockPosition(), SiftSounds.SIFTER_AMBIENT,
                    SoundSource.HOSTILE, 1.4F, 0.6F);
        }
    }

    /** A rooted Sprout stays silent. */
    @Override
    protected SoundEvent getAmbientSound() {
        // Returning null means no ambient sound is played.
        return this.isRooted() ? null : SiftSounds.SPROUT_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SiftSounds.SPROUT_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SiftSounds.SPROUT_DEATH;
    }

    /**
     * Sprouts only spawn on sift soil, under the usual monster spawn rules.
     */
    public static boolean checkSproutSpawnRules(EntityType<SproutEntity> type, ServerLevelAccessor level,
                                                EntitySpawnReason spawn, BlockPos pos, RandomSource random) {
        // Tests the block under the spawn position. Both tests must pass.
        return level.getBlockState(pos.below()).is(SiftTags.Blocks.SIFT_SOIL)
                && Monster.checkMonsterSpawnRules(type, level, spawn, pos, random);
    }
}

/*
 * A hostile monster whose targeting is steered by two server-side countdowns, calmTicks and
 * enragedTicks, and each server AI step lowers both by one. calm() raises the calm counter and
 * drops a player target. While it is calm, the player-targeting goals find nothing, and setTarget
 * refuses any player except the last mob that hurt it. enrage() clears calm, raises the rage
 * counter, applies Strength and Speed, and sets the synced enraged flag, which is cleared when the
 * countdown reaches zero. Both counters are saved, and the enraged flag is rebuilt from its
 * counter on load.
 */
package dev.renradex.entity;

import dev.renradex.entity.ai.SifterDigGoal;
import dev.renradex.registry.SiftSounds;
import dev.renradex.registry.SiftTags;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * The Sifter - the Sift's hostile digger ({@link SifterDigGoal}). It hunts players unless the
 * Singer's song has calmed it ({@link #calm}), and can be driven into a timed rage ({@link #enrage}).
 *
 * <p>Enraged and digging states are synced to the client ({@link #isEnraged}, {@link #isDigging}).
 */
public class SifterEntity extends Monster {
    /**
     * Client-visible digging flag, written only through setDigging. It is not part of the save
     * data, so after a reload it starts at the false set in defineSynchedData.
     */
    private static final EntityDataAccessor<Boolean> DATA_DIGGING =
            SynchedEntityData.defineId(SifterEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Client mirror of enragedTicks > 0. The server keeps it in step in enrage, customServerAiStep
     * and readAdditionalSaveData.
     */
    private static final EntityDataAccessor<Boolean> DATA_ENRAGED =
            SynchedEntityData.defineId(SifterEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Remaining calm ticks. The Sifter counts as calm while this is above zero, and only the
     * server AI step lowers it.
     */
    private int calmTicks;
    /**
     * Remaining rage ticks. The enraged flag is cleared on the step that brings this to zero.
     */
    private int enragedTicks;

    public SifterEntity(EntityType<? extends SifterEntity> type, Level level) {
        super(type, level);
        this.xpReward = 6;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 22.0)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.MOVEMENT_SPEED, 0.28F)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.ARMOR, 3.0);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take precedence among goals that compete for the same controls.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.3, true));
        this.goalSelector.addGoal(3, new SifterDigGoal(this));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        // Revenge targeting comes first and still works while calm, because setTarget lets the
        // last mob that hurt it through. setAlertOthers also turns nearby Sifters on the attacker.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
        // Targets players whenever the Singer hasn't calmed it.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true,
                (target, level) -> !this.isCalm()));
        // Now and then goes after Blubs too, unless calmed.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, BlubEntity.class, true,
                (target, level) -> !this.isCalm() && this.random.nextInt(4) == 0));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        entityData.define(DATA_DIGGING, false);
        entityData.define(DATA_ENRAGED, false);
    }

    public boolean isDigging() {
        return this.entityData.get(DATA_DIGGING);
    }

    public void setDigging(boolean digging) {
        this.entityData.set(DATA_DIGGING, digging);
    }

    /** True while enraged. Mirrored for the client. */
    public boolean isEnraged() {
        return this.entityData.get(DATA_ENRAGED);
    }

    /**
     * Enrages it for the given ticks: ends any calm, grants strength and speed, and turns it on the
     * culprit unless that is a creative or spectator player.
     */
    public void enrage(int ticks, @Nullable LivingEntity culprit) {
        // Math.max means a shorter enrage never cuts a longer one short. For example, with 200
        // ticks left, enrage(100) keeps 200. The effects below still use the ticks passed in.
        this.enragedTicks = Math.max(this.enragedTicks, ticks);
        // Calm must be cleared before setTarget runs. Otherwise a calm Sifter would refuse a
        // player culprit who had not hurt it.
        this.calmTicks = 0;
        this.entityData.set(DATA_ENRAGED, true);
        // Amplifier 1 is level II. The two false flags make the effect non-ambient and hide its
        // particles.
        this.addEffect(new MobEffectInstance(MobEffects.STRENGTH, ticks, 1, false, false));
        this.addEffect(new MobEffectInstance(MobEffects.SPEED, ticks, 1, false, false));
        if (culprit != null && culprit.isAlive()
                && !(culprit instanceof Player player && (player.isCreative() || player.isSpectator()))) {
            this.setTarget(culprit);
        }
    }

    public boolean isCalm() {
        return this.calmTicks > 0;
    }

    /** Soothed by the Singer's song: won't hunt players for a while. */
    public void calm(int ticks) {
        // A shorter calm never replaces a longer one. Only a player target is dropped, so a Blub
        // chase carries on.
        this.calmTicks = Math.max(this.calmTicks, ticks);
        if (this.getTarget() instanceof Player) {
            this.setTarget(null);
        }
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        if (this.calmTicks > 0) {
            this.calmTicks--;
        }
        // Pre-decrement, so the flag is cleared on the exact step the count hits zero. For
        // example, enrage(1) clears it on the next server step. The counter stays at zero
        // afterwards, because the check needs it above zero first. The potion effects end on their
        // own durations.
        if (this.enragedTicks > 0 && --this.enragedTicks == 0) {
            this.entityData.set(DATA_ENRAGED, false);
        }
    }

    @Override
    public void setTarget(@Nullable LivingEntity target) {
        // While calm, ignores players unless the player is the one who last hurt it.
        if (target instanceof Player && this.isCalm() && this.getLastHurtByMob() != target) {
            return;
        }
        super.setTarget(target);
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        boolean hit = super.doHurtTarget(level, target);
        if (hit) {
            // The sound plays only when the hit lands, at a pitch between 0.9 and 1.1.
            this.playSound(SiftSounds.SIFTER_ATTACK, 1.0F, 0.9F + this.random.nextFloat() * 0.2F);
        }
        return hit;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("CalmTicks", this.calmTicks);
        output.putInt("EnragedTicks", this.enragedTicks);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // getIntOr falls back to 0, so a save without these keys loads as neither calm nor
        // enraged.
        this.calmTicks = input.getIntOr("CalmTicks", 0);
        this.enragedTicks = input.getIntOr("EnragedTicks", 0);
        // Synced data is not saved, so the enraged flag is rebuilt from the restored counter.
        this.entityData.set(DATA_ENRAGED, this.enragedTicks > 0);
    }

    // ---------------------------------------------------------------- sound set

    @Override
    protected SoundEvent getAmbientSound() {
        // A one-in-three chance of the sniff, and the plain ambient sound otherwise.
        return this.random.nextInt(3) == 0 ? SiftSounds.SIFTER_SNIFF : SiftSounds.SIFTER_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SiftSounds.SIFTER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SiftSounds.SIFTER_DEATH;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState blockState) {
        this.playSound(SoundEvents.WOLF_STEP.value(), 0.15F, 0.8F);
    }

    /** Sifters only spawn on Sift soil. */
    public static boolean checkSifterSpawnRules(EntityType<SifterEntity> type, ServerLevelAccessor level,
            EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        // The soil check runs first, so the usual monster spawn rules are only consulted on Sift
        // soil.
        return level.getBlockState(pos.below()).is(SiftTags.Blocks.SIFT_SOIL)
                && Monster.checkMonsterSpawnRules(type, level, spawnReason, pos, random);
    }
}

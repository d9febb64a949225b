/*
 * A breedable animal whose nap state is a synced flag, set through setNapping and saved under
 * "Napping". Any server-side hit clears the flag, and a hit that wakes it takes 40% of its damage.
 * Grazing is shown only on the client: the GRAZE_EVENT entity event sets grazeTicks, aiStep counts
 * it down there, and getGrazeAmount turns it into a 0..1 animation value. The SLABBER_FOOD tag
 * drives both tempting and breeding.
 */
package dev.renradex.entity;

import dev.renradex.entity.ai.SiftGrazeGoal;
import dev.renradex.entity.ai.SlabberSleepGoal;
import dev.renradex.registry.SiftEntities;
import dev.renradex.registry.SiftSounds;
import dev.renradex.registry.SiftTags;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * The Slabber - a slow, armoured, breedable animal of the Sift. It grazes ({@link SiftGrazeGoal}),
 * naps ({@link SlabberSleepGoal}) and takes reduced damage from a hit that lands while it naps.
 * It is tempted and bred with {@link SiftTags.Items#SLABBER_FOOD}.
 */
public class SlabberEntity extends Animal {
    /**
     * Backs isNapping. It is saved under the "Napping" key and restored on load.
     */
    private static final EntityDataAccessor<Boolean> DATA_SLEEPING =
            SynchedEntityData.defineId(SlabberEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Client-only graze animation countdown. It stays 0 on the server, which never receives the
     * event.
     */
    private int grazeTicks;

    public SlabberEntity(EntityType<? extends SlabberEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.14F)
                .add(Attributes.ARMOR, 4.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.6);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Panic outranks napping and grazing, so a hurt Slabber flees rather than settling down.
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.4));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.1,
                stack -> stack.is(SiftTags.Items.SLABBER_FOOD), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.1));
        this.goalSelector.addGoal(5, new SlabberSleepGoal(this));
        this.goalSelector.addGoal(6, new SiftGrazeGoal(this, false, 500));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 6.0F));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        entityData.define(DATA_SLEEPING, false);
    }

    public boolean isNapping() {
        return this.entityData.get(DATA_SLEEPING);
    }

    public void setNapping(boolean napping) {
        this.entityData.set(DATA_SLEEPING, napping);
    }

    @Override
    public void aiStep() {
        // Counts down only on the client, where the graze event sets it.
        if (this.level().isClientSide()) {
            // Clamped so the count rests at 0 instead of going negative.
            this.grazeTicks = Math.max(0, this.grazeTicks - 1);
        }
        super.aiStep();
    }

    /** The graze event from {@link SiftGrazeGoal} starts the client-side graze animation. */
    @Override
    public void handleEntityEvent(byte id) {
        if (id == SiftGrazeGoal.GRAZE_EVENT) {
            // The graze length matches the range getGrazeAmount ramps over.
            this.grazeTicks = SiftGrazeGoal.GRAZE_TICKS;
        } else {
            super.handleEntityEvent(id);
        }
    }

    /** 0..1 graze animation amount at a partial tick, ramping in and out over the 40-tick graze. */
    public float getGrazeAmount(float partialTicks) {
        if (this.grazeTicks <= 0) {
            return 0.0F;
        }
        // t falls from 40 towards 0, with the partial tick making it smooth. The result ramps up
        // over the first 4 ticks, holds at 1, then ramps down over the last 4. For example, t = 38
        // gives 0.5, t = 20 gives 1 and t = 2 gives 0.5.
        float t = this.grazeTicks - partialTicks;
        return t >= 4.0F && t <= 36.0F ? 1.0F : (t < 4.0F ? t / 4.0F : (40.0F - t) / 4.0F);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        // Read before the flag is cleared on the next line, so the reduction still applies to the
        // hit that wakes it.
        boolean wasNapping = this.isNapping();
        // Any incoming hit wakes it, even one the superclass then rejects.
        this.setNapping(false);
        // Nap protection: a hit that wakes a napping slabber deals less damage.
        return super.hurtServer(level, source, wasNapping ? damage * 0.4F : damage);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(SiftTags.Items.SLABBER_FOOD);
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Always makes a fresh Slabber whatever the partner is. create may yield null.
        return SiftEntities.SLABBER.create(level, EntitySpawnReason.BREEDING);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("Napping", isNapping());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.setNapping(input.getBooleanOr("Napping", false));
    }

    @Override
    protected @Nullable SoundEvent getAmbientSound() {
        // Silent while napping. Otherwise it calls every 240 ticks.
        return this.isNapping() ? null : SiftSounds.SLABBER_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SiftSounds.SLABBER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SiftSounds.SLABBER_DEATH;
    }

    @Override
    public int getAmbientSoundInterval() {
        return 240;
    }
}

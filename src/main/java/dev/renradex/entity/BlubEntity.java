/*
 * Splits a blub's per-tick work in two. tick runs on both sides and turns changes in ground
 * contact into a decaying squish value. aiStep runs its own logic on the server only: it counts
 * down the hop, well-fed and shed timers and rolls for toppling. Towers are plain passenger
 * chains, which towerAbove walks from the bottom up and the other tower methods build on. onGrazed
 * sets the well-fed timer that gates shedding, and the variant and both timers are saved and
 * restored with the entity.
 */
package dev.renradex.entity;

import dev.renradex.entity.ai.BlubStackGoal;
import dev.renradex.entity.ai.GrazeSoulbloomGoal;
import dev.renradex.entity.ai.SeekIchorGoal;
import dev.renradex.registry.SiftEntities;
import dev.renradex.registry.SiftLootTables;
import dev.renradex.registry.SiftSounds;
import dev.renradex.registry.SiftTags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * Blub: a hopping animal that spawns on sift soil and grazes soulbloom. Well-fed adults
 * periodically shed loot, and blubs can stack on top of each other into towers that topple
 * when hit or moving.
 */
public class BlubEntity extends Animal {
    /**
     * Synced entity data, so clients learn the variant the server sets. It starts as blue, from
     * defineSynchedData.
     */
    private static final EntityDataAccessor<Integer> DATA_VARIANT =
            SynchedEntityData.defineId(BlubEntity.class, EntityDataSerializers.INT);

    public static final int VARIANT_BLUE = 0;
    public static final int VARIANT_PALE = 1;
    /**
     * Caps how many blubs towerAbove counts above the bottom, so tower height tops out at 1 + 4 =
     * 5.
     */
    public static final int MAX_TOWER = 4;

    /**
     * Previous and current squish. The value is negative after landing, positive after leaving the
     * ground, and eased back toward 0 each tick.
     */
    public float oSquish;
    public float squish;

    /**
     * Starts true, so a blub that is airborne on its first tick gets the take-off squish and not a
     * landing one.
     */
    private boolean wasOnGround = true;
    private int hopCooldown;
    /**
     * Ticks left of being well fed. A shed only drops loot while this is above zero.
     */
    private int wellFedTicks;
    private int shedTime;

    public BlubEntity(EntityType<? extends BlubEntity> type, Level level) {
        super(type, level);
        // The first shed roll comes 6000 to 11999 ticks after creation.
        this.shedTime = 6000 + this.random.nextInt(6000);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 8.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.2199999988079071D);
    }

    /**
     * Lower numbers take precedence, and seeking ichor and stacking share priority 7.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.8D));
        // Flees sifters within 10 blocks, at 1.2 speed while far and 1.7 while close.
        this.goalSelector.addGoal(2, new AvoidEntityGoal<>(this, SifterEntity.class, 10.0F, 1.2D, 1.7D));
        this.goalSelector.addGoal(3, new BreedGoal(this, 1.0D));
        this.goalSelector.addGoal(4, new TemptGoal(this, 1.1D, stack -> stack.is(SiftTags.Items.BLUB_FOOD), false));
        this.goalSelector.addGoal(5, new FollowParentGoal(this, 1.1D));
        this.goalSelector.addGoal(6, new GrazeSoulbloomGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new SeekIchorGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new BlubStackGoal(this));
        this.goalSelector.addGoal(8, new WaterAvoidingRandomStrollGoal(this, 0.9D));
        this.goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(10, new RandomLookAroundGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_VARIANT, VARIANT_BLUE);
    }

    public int getVariant() {
        return this.entityData.get(DATA_VARIANT);
    }

    public void setVariant(int variant) {
        // Only the variants blue and pale exist; any other value, including one read from a save,
        // is clamped to them.
        this.entityData.set(DATA_VARIANT, Mth.clamp(variant, VARIANT_BLUE, VARIANT_PALE));
    }

    @Override
    public void tick() {
        super.tick();
        this.oSquish = this.squish;
        // Squish decays by 30% a tick: a landing squish of -0.5 goes to -0.35, then to -0.245.
        this.squish *= 0.7F;
        boolean onGroundNow = this.onGround();
        // Squish changes only on the tick of landing or leaving the ground. The landing sound
        // plays on the server side only.
        if (onGroundNow && !this.wasOnGround) {
            this.squish = -0.5F;
            if (!this.level().isClientSide()) {
                this.playSound(SiftSounds.BLUB_SQUISH, 0.35F, 0.9F + this.random.nextFloat() * 0.4F);
            }
        } else if (!onGroundNow && this.wasOnGround) {
            this.squish = 0.6F;
        }
        this.wasOnGround = onGroundNow;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (this.level().isClientSide()) {
            return;
        }

        // Hops only while following a path, on the ground and out of liquid, so a blub standing
        // still stays put. After a hop, the next one waits 10 to 15 ticks.
        if (this.hopCooldown > 0) {
            this.hopCooldown--;
        } else if (this.onGround() && !this.isInLiquid() && this.getNavigation().isInProgress()) {
            this.jumpFromGround();
            this.hopCooldown = 10 + this.random.nextInt(6);
        }

        if (this.wellFedTicks > 0) {
            this.wellFedTicks--;
        }

        // The bottom blub of a tower may topple it at random; taller towers and moving ones
        // topple more often.
        if (!this.isPassenger() && this.isVehicle() && !this.isNoAi()) {
            int height = towerHeight(this);
            // Chance per tick is 0.0015 for each blub above the bottom, plus 0.003 while pathing.
            // A moving tower of 3 gives 0.0015 × 2 + 0.003 = 0.006.
            float chance = 0.0015F * (height - 1) + (this.getNavigation().isInProgress() ? 0.003F : 0.0F);
            // A bottom blub that carries a non-blub has height 1 and never rolls here.
            if (height > 1 && this.random.nextFloat() < chance) {
                topple();
            }
        }

        // Only living adults count down. When the timer runs out it resets whether or not loot
        // dropped, so a blub that is not well fed loses that cycle.
        if (this.isAlive() && !this.isBaby() && --this.shedTime <= 0) {
            if (this.wellFedTicks > 0 && this.level() instanceof ServerLevel serverLevel) {
                if (dropFromGiftLootTable(serverLevel, SiftLootTables.BLUB_SHED, this::spawnAtLocation)) {
                    // The sound plays only when the loot call reports a drop, at a pitch of 1 ± up
                    // to 0.2.
                    this.playSound(SiftSounds.BLUB_SHED, 1.0F, (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F);
                }
            }
            this.shedTime = 6000 + this.random.nextInt(6000);
        }
    }

    // --- Towers --------------------------------------------------------------------------

    /**
     * Height of the tower starting at the given blub, counting it and the blubs stacked above it.
     */
    public static int towerHeight(BlubEntity bottom) {
        // For example, a bottom blub with two blubs on it gives 1 + 2 = 3.
        return 1 + towerAbove(bottom).size();
    }

    /**
     * Returns the highest blub the capped walk reached, or the bottom itself when nothing is
     * stacked on it.
     */
    public static BlubEntity towerTop(BlubEntity bottom) {
        List<BlubEntity> above = towerAbove(bottom);
        return above.isEmpty() ? bottom : above.getLast();
    }

    private static List<BlubEntity> towerAbove(BlubEntity bottom) {
        List<BlubEntity> above = new ArrayList<>();
        BlubEntity current = bottom;
        // Follows first passengers only. It stops at a rider that is not a blub, at a blub with no
        // rider, or after MAX_TOWER steps. The list runs bottom to top and leaves out the bottom.
        while (current.getFirstPassenger() instanceof BlubEntity next && above.size() < MAX_TOWER) {
            above.add(next);
            current = next;
        }
        return above;
    }

    /**
     * Squishes this blub and plays the stacking sound.
     */
    public void onStacked() {
        this.squish = -0.5F;
        this.playSound(SiftSounds.BLUB_SQUISH, 0.6F, 1.3F + this.random.nextFloat() * 0.2F);
    }

    /**
     * Dismount the whole tower with sideways shoves.
     */
    public void topple() {
        // Starts from the root vehicle when that is a blub, so toppling from any level takes down
        // the whole tower. Otherwise this blub is treated as the bottom.
        BlubEntity bottom = this.getRootVehicle() instanceof BlubEntity root ? root : this;
        List<BlubEntity> above = towerAbove(bottom);
        // Dismounts from the top down. Index i counts up from just above the bottom, so higher
        // blubs fly harder: i = 0 gets 0.25 sideways and 0.3 up, while i = 3 gets 0.49 and 0.45.
        for (int i = above.size() - 1; i >= 0; i--) {
            BlubEntity blub = above.get(i);
            blub.stopRiding();
            double angle = this.random.nextDouble() * Math.PI * 2.0D;
            double push = 0.25D + 0.08D * i;
            blub.setDeltaMovement(Math.cos(angle) * push, 0.3D + 0.05D * i, Math.sin(angle) * push);
            blub.needsSync = true;
            blub.squish = 0.6F;
        }
        // The sounds play only if at least one blub was knocked off.
        if (!above.isEmpty()) {
            bottom.playSound(SiftSounds.BLUB_SQUISH, 1.0F, 0.7F);
            bottom.playSound(SiftSounds.BLUB_AMBIENT, 0.8F, 1.6F);
        }
    }

    @Override
    public boolean canControlVehicle() {
        return false;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
        // Topples before the damage is applied, whether the blub is the top or the bottom of the
        // tower.
        if (this.isPassenger() || this.isVehicle()) {
            // Any hit on a stacked blub knocks the whole tower apart.
            topple();
        }
        return super.hurtServer(level, source, damage);
    }

    @Override
    protected float getJumpPower() {
        return 0.32F;
    }

    // --- Eating / breeding ---------------------------------------------------------------

    public void onGrazed() {
        // Gives 12,000 ticks of being well fed and 2 health. The sound is played with no excluded
        // player, so every nearby player hears it.
        this.wellFedTicks = 12_000;
        this.heal(2.0F);
        if (this.level() instanceof ServerLevel serverLevel) {
            serverLevel.playSound(null, this.blockPosition(), SiftSounds.BLUB_AMBIENT, SoundSource.NEUTRAL, 0.6F, 1.4F);
        }
        // Adults that can breed fall in love on 1 in 4 grazes, with no player credited.
        if (this.canFallInLove() && !this.isBaby() && this.random.nextInt(4) == 0) {
            this.setInLove(null);
        }
    }

    @Override
    public boolean isFood(ItemStack itemStack) {
        return itemStack.is(SiftTags.Items.BLUB_FOOD);
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        BlubEntity baby = SiftEntities.BLUB.create(level, EntitySpawnReason.BREEDING);
        if (baby != null && partner instanceof BlubEntity other) {
            // Each parent's variant has a 50/50 chance to pass on. A non-blub partner leaves the
            // baby blue by default, and a failed create returns null.
            baby.setVariant(this.random.nextBoolean() ? this.getVariant() : other.getVariant());
        }
        return baby;
    }

    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                                  EntitySpawnReason spawnReason, @Nullable SpawnGroupData spawnGroupData) {
        // 3 in 10 spawns are pale, the rest blue.
        setVariant(level.getRandom().nextInt(10) < 3 ? VARIANT_PALE : VARIANT_BLUE);
        return super.finalizeSpawn(level, difficulty, spawnReason, spawnGroupData);
    }

    public static boolean checkBlubSpawnRules(EntityType<BlubEntity> type, LevelAccessor level,
                                               EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        // Only the block under the spawn spot is checked; light, spawn reason and random play no
        // part.
        return level.getBlockState(pos.below()).is(SiftTags.Blocks.SIFT_SOIL);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Variant", getVariant());
        output.putInt("ShedTime", this.shedTime);
        output.putInt("WellFed", this.wellFedTicks);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Goes through setVariant, so a bad saved value is clamped. A missing shed timer resumes
        // at a fixed 6000 ticks, not the random span, and a missing well-fed timer means the blub
        // is not fed.
        setVariant(input.getIntOr("Variant", VARIANT_BLUE));
        this.shedTime = input.getIntOr("ShedTime", 6000);
        this.wellFedTicks = input.getIntOr("WellFed", 0);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SiftSounds.BLUB_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SiftSounds.BLUB_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SiftSounds.BLUB_DEATH;
    }

    @Override
    public int getAmbientSoundInterval() {
        return 200;
    }
}

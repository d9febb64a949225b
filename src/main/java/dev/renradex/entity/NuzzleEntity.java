package dev.renradex.entity;

import dev.renradex.entity.ai.SiftGrazeGoal;
import dev.renradex.registry.SiftEntities;
import dev.renradex.registry.SiftSounds;
import dev.renradex.registry.SiftTags;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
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
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * The Nuzzle - a woolly grazer of the Sift. It grazes ({@link SiftGrazeGoal}), eating the grass
 * it stands in, and can be sheared with shears; a sheared Nuzzle grows back its coat the next
 * time grazing feeds it. It is tempted and bred with {@link SiftTags.Items#NUZZLE_FOOD}.
 */
public class NuzzleEntity extends Animal {
    /**
     * Synced so the client can draw the shorn coat; it is saved as "Sheared".
     */
    private static final EntityDataAccessor<Boolean> DATA_SHEARED =
            SynchedEntityData.defineId(NuzzleEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Client-side countdown for the graze animation; the server never sets it.
     */
    private int grazeTicks;

    public NuzzleEntity(EntityType<? extends NuzzleEntity> type, Level level) {
        super(type, level);
    }

    /**
     * 10 health is five hearts.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 10.0)
                .add(Attributes.MOVEMENT_SPEED, 0.23F);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win when goals compete, so floating and panic come before breeding,
        // tempting and grazing.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.25));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.1,
                stack -> stack.is(SiftTags.Items.NUZZLE_FOOD), false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.1));
        // Grazing eats the grass it stands in (when mob griefing allows it).
        this.goalSelector.addGoal(5, new SiftGrazeGoal(this, true, 1000));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder entityData) {
        super.defineSynchedData(entityData);
        // A new Nuzzle starts with its coat on.
        entityData.define(DATA_SHEARED, false);
    }

    public boolean isSheared() {
        return this.entityData.get(DATA_SHEARED);
    }

    public void setSheared(boolean sheared) {
        this.entityData.set(DATA_SHEARED, sheared);
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only a living adult with its coat on can be sheared.
        if (stack.is(Items.SHEARS) && this.isAlive() && !this.isSheared() && !this.isBaby()) {
            // Only the server shears and wears the shears; the client just reports success.
            if (this.level() instanceof ServerLevel level) {
                // A null player sends the sound to everyone nearby, the shearer included.
                level.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.SHEEP_SHEAR,
                        SoundSource.PLAYERS, 1.0F, 1.0F);
                this.setSheared(true);
                // Costs the shears one point of durability.
                stack.hurtAndBreak(1, player, hand.asEquipmentSlot());
            }
            // Returned on both sides, so shears never fall through to the default interaction.
            return InteractionResult.SUCCESS;
        }
        // Anything else, breeding food included, goes to Animal's handling.
        return super.mobInteract(player, hand);
    }

    /** Being fed by grazing regrows a shorn coat. */
    @Override
    public void ate() {
        super.ate();
        // Clearing the flag through the synced data redraws the coat on clients.
        this.setSheared(false);
    }

    @Override
    public void aiStep() {
        // Counts down only on the client, where the graze event sets it.
        if (this.level().isClientSide()) {
            // Clamped at 0, so a Nuzzle that never grazed stays at 0.
            this.grazeTicks = Math.max(0, this.grazeTicks - 1);
        }
        super.aiStep();
    }

    /** The graze event from {@link SiftGrazeGoal} starts the client-side graze animation. */
    @Override
    public void handleEntityEvent(byte id) {
        if (id == SiftGrazeGoal.GRAZE_EVENT) {
            // Set only here, when the server's event reaches the client.
            this.grazeTicks = SiftGrazeGoal.GRAZE_TICKS;
        } else {
            // Other ids go to the parent so the standard entity events still play.
            super.handleEntityEvent(id);
        }
    }

    /** 0..1 graze animation amount at a partial tick, ramping in and out over the 40-tick graze. */
    public float getGrazeAmount(float partialTicks) {
        // No graze running, so the head stays up.
        if (this.grazeTicks <= 0) {
            return 0.0F;
        }
        // Worked numbers at GRAZE_TICKS 40: t 40 gives 0, t 38 gives 0.5, t 20 gives 1, t 2 gives
        // 0.5 and t 0.5 gives 0.125. The 4, 36 and 40 are written out here, not read from
        // GRAZE_TICKS, so the two must stay in step.
        float t = this.grazeTicks - partialTicks;
        // Ramps up over ticks 40..36, holds at 1, ramps down below 4.
        return t >= 4.0F && t <= 36.0F ? 1.0F : (t < 4.0F ? t / 4.0F : (40.0F - t) / 4.0F);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // The same tag drives the tempt goal, so whatever lures a Nuzzle also breeds it.
        return stack.is(SiftTags.Items.NUZZLE_FOOD);
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Every calf starts with its coat on.
        return SiftEntities.NUZZLE.create(level, EntitySpawnReason.BREEDING);
    }

    /**
     * Grazers only spawn on Sift soil. Slabbers and Wobbles reuse this rule, so it takes any
     * animal's type; light and the random source are not checked.
     */
    public static boolean checkGrazerSpawnRules(EntityType<? extends Animal> type, LevelAccessor level,
            EntitySpawnReason spawnReason, BlockPos pos, RandomSource random) {
        // Tests the block the mob would stand on, one below pos; the type and spawn reason play no
        // part.
        return level.getBlockState(pos.below()).is(SiftTags.Blocks.SIFT_SOIL);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Saved under the same key read back below.
        output.putBoolean("Sheared", this.isSheared());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing key reads as false, a full coat. Setting it through the synced data also
        // reaches watching clients.
        this.setSheared(input.getBooleanOr("Sheared", false));
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SiftSounds.NUZZLE_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SiftSounds.NUZZLE_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SiftSounds.NUZZLE_DEATH;
    }
}

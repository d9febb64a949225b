package dev.renradex.entity;

import dev.renradex.entity.ai.WobbleHideGoal;
import dev.renradex.registry.SiftBlocks;
import dev.renradex.registry.SiftEntities;
import dev.renradex.registry.SiftSounds;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * Wobble — a small, harmless creature that hops as it moves. Each one carries a colour taken from the ground it
 * stands on (blue, pink, teal or pale), and it can hide, falling silent and no longer hopping.
 */
public class WobbleEntity extends Animal {
    /** Colour variants, stored as the synced colour value. */
    public static final int BLUE = 0, PINK = 1, TEAL = 2, PALE = 3;

    /**
     * Both values are synced so the client can render the colour and the hiding pose.
     */
    private static final EntityDataAccessor<Integer> DATA_COLOUR = SynchedEntityData.defineId(WobbleEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> DATA_HIDING = SynchedEntityData.defineId(WobbleEntity.class, EntityDataSerializers.BOOLEAN);

    private int hopCooldown;

    /**
     * Squash-stretch for the hop: set as it leaves and meets the ground and eased back to neutral each tick,
     * with the previous tick's value kept for interpolation.
     */
    public float squish;
    public float oSquish;
    private boolean wasOnGround = true;

    public WobbleEntity(EntityType<? extends WobbleEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, 6.0)
                .add(Attributes.MOVEMENT_SPEED, 0.26F);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.6));
        this.goalSelector.addGoal(2, new WobbleHideGoal(this));
        // No hop goal needed: Wobbles hop while they move (see aiStep()). The wander below makes them roam.
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_COLOUR, BLUE);
        builder.define(DATA_HIDING, false);
    }

    public int getColour() {
        return this.entityData.get(DATA_COLOUR);
    }

    public void setColour(int colour) {
        // Clamped to BLUE to PALE, so a bad value from a save or another caller falls into a valid
        // variant.
        this.entityData.set(DATA_COLOUR, Mth.clamp(colour, BLUE, PALE));
    }

    public boolean isHiding() {
        return this.entityData.get(DATA_HIDING);
    }

    public void setHiding(boolean hiding) {
        this.entityData.set(DATA_HIDING, hiding);
    }

    /** The colour for the block it stands on and the block at its feet (-1 if neither gives a colour). */
    public static int colourFor(BlockState standingOnState, BlockState inState) {
        // Blush takes priority, except that tidegrass at the feet forces blue even over blush
        // sculk.
        if (inState.is(SiftBlocks.BLUSHGRASS) || inState.is(SiftBlocks.TALL_BLUSHGRASS) || standingOnState.is(SiftBlocks.BLUSH_SCULK)) {
            return inState.is(SiftBlocks.TIDEGRASS) || inState.is(SiftBlocks.TALL_TIDEGRASS) ? BLUE : PINK;
        }
        if (inState.is(SiftBlocks.TIDEGRASS) || inState.is(SiftBlocks.TALL_TIDEGRASS) || standingOnState.is(SiftBlocks.ICHOR)) {
            return BLUE;
        }
        if (standingOnState.is(SiftBlocks.CARAPACE) || standingOnState.is(SiftBlocks.CARAPACE_TILES)) {
            return TEAL;
        }
        if (standingOnState.is(SiftBlocks.SOUL_SILT) || standingOnState.is(SiftBlocks.SIFTSTONE)) {
            return PALE;
        }
        return -1;
    }

    @Override
    public void tick() {
        super.tick();
        // Squash-stretch: snap the squish negative on the frame it lands, positive on the frame it leaves, then
        // ease back to neutral, so a hop visibly presses then lifts.
        this.oSquish = this.squish;
        // Decays by 40% per tick, so the value is about 0.08 within four ticks of a landing.
        this.squish *= 0.6F;
        boolean onGround = this.onGround();
        if (onGround && !this.wasOnGround) {
            this.squish = -0.6F; // lands
        } else if (!onGround && this.wasOnGround) {
            this.squish = 0.8F; // leaves the ground
        }
        this.wasOnGround = onGround;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (this.level().isClientSide()) {
            return;
        }
        if (this.hopCooldown > 0) {
            this.hopCooldown--;
        } else if (this.onGround() && !this.isInLiquid() && !this.isHiding() && this.getNavigation().isInProgress()) {
            this.jumpFromGround();
            this.playSound(SiftSounds.WOBBLE_HOP, 0.4F, 1.1F + this.random.nextFloat() * 0.3F);
            this.hopCooldown = 8 + this.random.nextInt(8);
        }
        // Slowly shift colour to the ground it is on (rarely -- do not flicker on a single block seam).
        if (this.tickCount % 40 == 0 && this.onGround()) {
            int c = colourFor(this.level().getBlockState(this.blockPosition().below()), this.level().getBlockState(this.blockPosition()));
            if (c >= 0 && c != this.getColour()) {
                this.setColour(c);
            }
        }
    }

    /** Hops higher than an ordinary jump. */
    @Override
    protected float getJumpPower() {
        // For comparison, the usual mob jump power is 0.42.
        return 0.6F;
    }

    /** A Wobble getting struck drops its hiding state so it can get away, rather than remaining inert as its health falls. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Runs before the super call so that hiding is cleared even when the damage is cancelled.
        this.setHiding(false);
        return super.hurtServer(level, source, amount);
    }

    @Override
    protected int calculateFallDamage(double fallDistance, float damageModifier) {
        // Ignores the first 4 points of fall damage. A result below 0 is passed on as is.
        return super.calculateFallDamage(fallDistance, damageModifier) - 4;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // No item counts as food, so players cannot breed it by feeding.
        return false;
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // The offspring's colour is the default blue until its next ground check.
        return SiftEntities.WOBBLE.create(level, EntitySpawnReason.BREEDING);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Colour", this.getColour());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Saves without a colour load as blue.
        this.setColour(input.getIntOr("Colour", BLUE));
    }

    /** A hiding Wobble stays silent. */
    @Override
    protected @Nullable SoundEvent getAmbientSound() {
        return this.isHiding() ? null : SiftSounds.WOBBLE_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SiftSounds.WOBBLE_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SiftSounds.WOBBLE_DEATH;
    }
}

// Stand-in for Minecraft: net.minecraft.world.entity.Mob, as far as the mod calls it.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected MoveControl moveControl;
    protected LookControl lookControl;
    protected PathNavigation navigation;
    private final Sensing sensing;
    protected int xpReward;
    private @Nullable LivingEntity target;
    private boolean aggressive;
    public int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.moveControl = new MoveControl(this);
        this.lookControl = new LookControl(this);
        this.navigation = this.createNavigation(level);
        this.sensing = new Sensing(this);
        if (level != null && !level.isClientSide()) {
            this.registerGoals();
        }
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        // FOLLOW_RANGE keeps its attribute default, 32 in this stub, where Minecraft's Mob sets a
        // base of 16.
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE);
    }

    protected void registerGoals() {
    }

    protected PathNavigation createNavigation(Level level) {
        return new PathNavigation(this, level);
    }

    public PathNavigation getNavigation() {
        return this.navigation;
    }

    public MoveControl getMoveControl() {
        return this.moveControl;
    }

    public LookControl getLookControl() {
        return this.lookControl;
    }

    public Sensing getSensing() {
        return this.sensing;
    }

    public @Nullable LivingEntity getTarget() {
        return this.target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public boolean isNoAi() {
        // Fixed false here, whereas Minecraft's Mob returns its saved NoAI flag.
        return false;
    }

    public boolean isAggressive() {
        return this.aggressive;
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public int getMaxHeadXRot() {
        return 40;
    }

    public boolean canControlVehicle() {
        return true;
    }

    public void ate() {
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }

    // ---- AI -------------------------------------------------------------------------------------

    @Override
    protected void serverAiStep() {
        if (!(this.level() instanceof ServerLevel level)) {
            return;
        }
        this.sensing.tick();
        if ((this.tickCount + this.getId()) % 2 == 0) {
            this.targetSelector.tick();
            this.goalSelector.tick();
        } else {
            this.targetSelector.tickRunningGoals(false);
            this.goalSelector.tickRunningGoals(false);
        }
        this.navigation.tick();
        this.customServerAiStep(level);
        this.moveControl.tick();
        // No jump control is ticked, unlike Minecraft's Mob, so jumping rests on the jumping flag
        // that MoveControl sets.
        this.lookControl.tick();
    }

    protected void customServerAiStep(ServerLevel level) {
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (this.isAlive() && !this.level().isClientSide() && this.random.nextInt(1000) < this.ambientSoundTime++) {
            this.ambientSoundTime = -this.getAmbientSoundInterval();
            this.playAmbientSound();
        }
    }

    // ---- sounds ---------------------------------------------------------------------------------

    protected @Nullable SoundEvent getAmbientSound() {
        return null;
    }

    public int getAmbientSoundInterval() {
        return 80;
    }

    public void playAmbientSound() {
        SoundEvent sound = this.getAmbientSound();
        if (sound != null) {
            this.playSound(sound, this.getSoundVolume(), this.getVoicePitch());
        }
    }

    // ---- interaction, spawning, attacking -------------------------------------------------------

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 clickedPos) {
        if (!this.isAlive()) {
            return InteractionResult.PASS;
        }
        // This skips the leash and name-tag handling that Minecraft's Mob does before mobInteract.
        return this.mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
            EntitySpawnReason spawnReason, @Nullable SpawnGroupData spawnGroupData) {
        // Returns the data as given, without the random follow-range bonus and handedness
        // Minecraft rolls.
        return spawnGroupData;
    }

    public boolean doHurtTarget(ServerLevel level, Entity target) {
        float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // Deals only ATTACK_DAMAGE, without the knockback and enchantment effects Minecraft adds.
        return target.hurtServer(level, this.damageSources().mobAttack(this), damage);
    }
}

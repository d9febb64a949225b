/*
 * A small flying mob that moves in flocks, panics when hurt and keeps itself up with flying
 * movement rather than walking. FlyingMoveControl, FlyingPathNavigation and travelFlying handle
 * its movement, and with gravity off it stays in the air between paths. Its ambient sound plays
 * more often while TideManager reports a Thrive tide. A Trill without a custom name despawns only
 * beyond 96 blocks. Its spawn check looks down from the spawn position for the first block that is
 * not air.
 */
package dev.renradex.entity;

import dev.renradex.entity.ai.TrillFlockGoal;
import dev.renradex.registry.SiftSounds;
import dev.renradex.registry.SiftTags;
import dev.renradex.world.TideManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Trill — a small, gentle flying creature that moves in flocks and panics when hurt. It takes no fall damage,
 * makes no step sounds, and sings more often during a Thrive tide.
 */
public class TrillEntity extends PathfinderMob {
    public TrillEntity(EntityType<? extends TrillEntity> type, Level level) {
        super(type, level);
        // A maximum turn of 10 degrees per tick, with hovering in place allowed.
        this.moveControl = new FlyingMoveControl(this, 10, true);
        this.setNoGravity(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 4.0)
                .add(Attributes.FLYING_SPEED, 0.35F)
                .add(Attributes.MOVEMENT_SPEED, 0.2F);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Panic at speed 1.6 comes before flocking, so a hurt Trill breaks away from its flock.
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.6));
        this.goalSelector.addGoal(2, new TrillFlockGoal(this));
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
        // Paths may not open doors but may cross water.
        navigation.setCanOpenDoors(false);
        navigation.setCanFloat(true);
        return navigation;
    }

    @Override
    public void travel(Vec3 input) {
        // Every movement input goes through flying travel at the current speed.
        this.travelFlying(input, this.getSpeed());
    }

    /**
     * Empty on purpose, so no fall damage is ever applied.
     */
    @Override
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    /**
     * Empty, so it never makes step sounds.
     */
    @Override
    protected void playStepSound(BlockPos pos, BlockState block) {
    }

    public boolean isFlapping() {
        return true;
    }

    @Override
    public int getAmbientSoundInterval() {
        // Sings more often during a Thrive tide.
        return this.level() instanceof ServerLevel level && TideManager.isThrive(level) ? 60 : 160;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SiftSounds.TRILL_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damage) {
        return SiftSounds.TRILL_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SiftSounds.TRILL_DEATH;
    }

    @Override
    protected float getSoundVolume() {
        return 0.6F;
    }

    @Override
    public boolean removeWhenFarAway(double distSquared) {
        // Compares against 96 squared (9216). Named Trills never despawn this way.
        return !this.hasCustomName() && distSquared > 96.0 * 96.0;
    }

    /**
     * Spawns only above sift soil or Ichor: looks down up to 12 blocks for the first non-air block and checks
     * whether it is sift soil or holds Ichor.
     */
    public static boolean checkTrillSpawnRules(EntityType<TrillEntity> type, LevelAccessor level,
                                               EntitySpawnReason spawn, BlockPos pos, RandomSource random) {
        BlockPos feet = pos.below();
        // Checks at most 12 blocks, starting right under pos, and stops before the world's minimum
        // Y. For example, with pos at y=70 it checks y=69 down to y=58. Only the first block that
        // is not air decides the result.
        for (int depth = 0; depth < 12 && feet.getY() > level.getMinY(); depth++, feet = feet.below()) {
            BlockState column = level.getBlockState(feet);
            if (!column.isAir()) {
                return column.is(SiftTags.Blocks.SIFT_SOIL)
                        || column.getFluidState().is(SiftTags.Fluids.ICHOR);
            }
        }
        // Reached when all the checked blocks are air or the scan hits the minimum Y.
        return false;
    }
}

/*
 * A Sprout periodically blesses Sifters within 8 blocks. canUse spends a cooldown, then checks for
 * Sifters and rechecks every 20 calls while none are found. start begins a 20-tick wind-up. On its
 * last tick, the server searches again and gives each Sifter found regeneration and resistance,
 * with particles and a sound. stop sets the next cooldown.
 */
package dev.renradex.entity.ai;

import dev.renradex.entity.SifterEntity;
import dev.renradex.entity.SproutEntity;
import dev.renradex.registry.SiftSounds;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.goal.Goal;

/** Every so often a Sprout blesses nearby Sifters with brief regeneration and resistance. */
public class SproutBlessGoal extends Goal {
    private final SproutEntity sprout;
    /**
     * The first check can happen only after 60 canUse calls.
     */
    private int cooldown = 60;
    private int timer;

    public SproutBlessGoal(SproutEntity sprout) {
        this.sprout = sprout;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // The pre-decrement means the check passes on the call that brings cooldown to 0.
        if (--this.cooldown > 0) return false;
        // This is rearmed before the search, so a failed search waits 20 more calls instead of
        // scanning every call.
        this.cooldown = 20;
        return !this.allies().isEmpty();
    }

    private List<SifterEntity> allies() {
        // The search is repeated at the moment of blessing, so Sifters that arrived or left during
        // the wind-up are counted then.
        return this.sprout.level().getEntitiesOfClass(SifterEntity.class, this.sprout.getBoundingBox().inflate(8.0D));
    }

    @Override
    public void start() {
        this.timer = 20;
        this.sprout.getNavigation().stop();
    }

    @Override
    public boolean canContinueToUse() {
        return this.timer > 0;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        // The effects fire exactly once, as timer reaches 0; canContinueToUse then fails and stop
        // runs.
        if (--this.timer == 0 && this.sprout.level() instanceof ServerLevel level) {
            for (SifterEntity s : this.allies()) {
                // Amplifier 0 is the first effect level. Regeneration lasts 100 ticks and
                // resistance 160.
                s.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 0));
                s.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 160, 0));
                level.sendParticles(ParticleTypes.HAPPY_VILLAGER, s.getX(), s.getY() + 0.8D, s.getZ(), 4, 0.4D, 0.3D, 0.4D, 0.0D);
            }
            // The Sprout's own burst plays even if every Sifter left during the wind-up.
            level.sendParticles(ParticleTypes.SPORE_BLOSSOM_AIR, this.sprout.getX(), this.sprout.getY() + 0.9D, this.sprout.getZ(), 20, 1.5D, 0.6D, 1.5D, 0.0D);
            this.sprout.playSound(SiftSounds.SPROUT_BLESS, 1.0F, 1.0F);
        }
    }

    @Override
    public void stop() {
        // The next blessing waits 160 to 279 canUse calls.
        this.cooldown = 160 + this.sprout.getRandom().nextInt(120);
    }
}

package dev.renradex.entity.ai;

import dev.renradex.entity.SlabberEntity;
import dev.renradex.registry.SiftSounds;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Now and then a Slabber on dry ground that hasn't been hurt takes a nap ({@link SlabberEntity#isNapping}),
 * which lasts until its timer runs out, it is woken, or something hurts it.
 */
public class SlabberSleepGoal extends Goal {
    private final SlabberEntity slabber;
    private int sleepTicks;

    public SlabberSleepGoal(SlabberEntity slabber) {
        this.slabber = slabber;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Only nap on the ground, out of any liquid, when nothing has hurt it.
        return this.slabber.onGround()
            && !this.slabber.isInLiquid()
            && this.slabber.getLastHurtByMob() == null
            && this.slabber.getRandom().nextInt(reducedTickDelay(900)) == 0;
    }

    @Override
    public void start() {
        // The nap lasts 400 to 1199 ticks.
        this.sleepTicks = 400 + this.slabber.getRandom().nextInt(800);
        this.slabber.getNavigation().stop();
        this.slabber.setNapping(true);
        this.slabber.playSound(SiftSounds.SLABBER_SLEEP, 0.6F, 1.0F);
    }

    @Override
    public boolean canContinueToUse() {
        // Running out of time, being woken or being hurt ends the nap.
        return this.sleepTicks > 0 && this.slabber.isNapping()
            && this.slabber.getLastHurtByMob() == null;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        this.sleepTicks--;
    }

    @Override
    public void stop() {
        // The napping flag is cleared however the nap ends.
        this.slabber.setNapping(false);
    }
}

package dev.renradex.entity.ai;

import dev.renradex.entity.SingerEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

/** Holds a Singer still while it sings, and now and then starts a song on its own. */
public class SingGoal extends Goal {
    private final SingerEntity singer;

    public SingGoal(SingerEntity singer) {
        this.singer = singer;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Songs started from elsewhere also take this goal, so the Singer stays still while it
        // sings.
        if (this.singer.isSinging()) {
            return true;
        }
        // Now and then start singing on its own while on the ground.
        return this.singer.onGround()
            && this.singer.getRandom().nextInt(reducedTickDelay(900)) == 0;
    }

    @Override
    public void start() {
        if (!this.singer.isSinging()) {
            // Only starts its own song if none is already playing.
            this.singer.startSinging(false, null);
        }
        this.singer.getNavigation().stop();
    }

    @Override
    public boolean canContinueToUse() {
        // Ends only when the Singer stops singing.
        return this.singer.isSinging();
    }
}

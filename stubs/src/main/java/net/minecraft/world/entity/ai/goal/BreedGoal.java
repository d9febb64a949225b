// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.BreedGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

import org.jspecify.annotations.Nullable;

public class BreedGoal extends Goal {
    private final Animal animal;
    private final double speedModifier;
    private @Nullable Animal partner;
    private int loveTime;

    public BreedGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!this.animal.isInLove()) {
            return false;
        }
        // Takes the first in-love animal of the same class, not the nearest canMate match that
        // Minecraft picks.
        this.partner = this.animal.level().getEntitiesOfClass(this.animal.getClass(),
                this.animal.getBoundingBox().inflate(8.0), a -> a != this.animal && a.isInLove())
                .stream().findFirst().orElse(null);
        return this.partner != null;
    }

    @Override
    public boolean canContinueToUse() {
        return this.partner != null && this.partner.isAlive() && this.partner.isInLove() && this.loveTime < 60;
    }

    @Override
    public void stop() {
        this.partner = null;
        this.loveTime = 0;
    }

    @Override
    public void tick() {
        // Minecraft also makes the animal look at its partner here.
        this.animal.getNavigation().moveTo(this.partner, this.speedModifier);
        if (++this.loveTime >= this.adjustedTickDelay(60) && this.animal.distanceToSqr(this.partner) < 9.0
                && this.animal.level() instanceof ServerLevel level) {
            this.animal.spawnChildFromBreeding(level, this.partner);
        }
    }
}

// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.BreedGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.animal.Animal;

public class BreedGoal extends Goal {
    public BreedGoal(Animal animal, double speedModifier) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}

// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.RandomLookAroundGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    public RandomLookAroundGoal(Mob mob) {
    }

    /**
     * Never starts here; Minecraft's starts it at random.
     */
    @Override
    public boolean canUse() {
        return false;
    }
}

// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.FollowParentGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.animal.Animal;

/**
 * Never runs in this stub, unlike Minecraft's goal.
 */
public class FollowParentGoal extends Goal {
    public FollowParentGoal(Animal animal, double speedModifier) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}

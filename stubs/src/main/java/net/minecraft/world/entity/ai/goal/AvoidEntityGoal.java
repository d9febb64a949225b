// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.AvoidEntityGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/**
 * Never runs in this stub, unlike Minecraft's goal.
 */
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDistance, double walkSpeedModifier,
            double sprintSpeedModifier) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}

// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.LookAtPlayerGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Never runs in this stub, unlike Minecraft's goal.
 */
public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}

// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.MeleeAttackGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

/**
 * Never runs in this stub, unlike Minecraft's goal.
 */
public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}

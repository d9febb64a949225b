// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.PanicGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

/**
 * Always false here, so the mob never panics, unlike Minecraft.
 */
public class PanicGoal extends Goal {
    public PanicGoal(PathfinderMob mob, double speedModifier) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}

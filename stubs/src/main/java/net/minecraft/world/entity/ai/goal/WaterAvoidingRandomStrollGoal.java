// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
    }

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier, float probability) {
    }

    /**
     * Never starts here, and the probability is ignored, unlike Minecraft.
     */
    @Override
    public boolean canUse() {
        return false;
    }
}

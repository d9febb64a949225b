// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.FloatGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/**
 * Never runs in this stub, unlike Minecraft's goal.
 */
public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}

// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.TemptGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;

public class TemptGoal extends Goal {
    public TemptGoal(PathfinderMob mob, double speedModifier, Predicate<ItemStack> items, boolean canScare) {
    }

    /**
     * Never starts here; Minecraft's follows nearby players holding tempting items.
     */
    @Override
    public boolean canUse() {
        return false;
    }
}

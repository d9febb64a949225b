// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

import org.jspecify.annotations.Nullable;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee,
            TargetingConditions.@Nullable Selector selector) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}

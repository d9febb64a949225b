// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

import org.jspecify.annotations.Nullable;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final TargetingConditions.@Nullable Selector selector;
    private @Nullable T target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, mustSee, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee,
            TargetingConditions.@Nullable Selector selector) {
        super(mob, mustSee);
        this.targetType = targetType;
        this.selector = selector;
    }

    /** One try in reducedTickDelay(10): the nearest of the class in follow range that passes the selector (and is seen when asked). */
    @Override
    public boolean canUse() {
        if (this.mob.getRandom().nextInt(reducedTickDelay(10)) != 0 || !(this.mob.level() instanceof ServerLevel level)) {
            return false;
        }
        double range = this.getFollowDistance();
        // The range test uses the full follow range. Minecraft's targeting conditions shrink that
        // range by how visible the target is, for example when it is sneaking or invisible. So
        // here such targets are found from farther away.
        this.target = level.getEntitiesOfClass(this.targetType, this.mob.getBoundingBox().inflate(range, 4.0, range),
                e -> this.canAttack(e) && this.mob.distanceToSqr(e) <= range * range
                        && (this.selector == null || this.selector.test(e, level))
                        && (!this.mustSee || this.mob.getSensing().hasLineOfSight(e)))
                .stream().min(Comparator.comparingDouble(this.mob::distanceToSqr)).orElse(null);
        return this.target != null;
    }

    @Override
    public void start() {
        this.mob.setTarget(this.target);
    }
}

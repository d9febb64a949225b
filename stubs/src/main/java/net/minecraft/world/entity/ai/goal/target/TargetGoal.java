// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.target.TargetGoal, plain: what the target goals share.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    protected double getFollowDistance() {
        return this.mob.getAttributeValue(Attributes.FOLLOW_RANGE);
    }

    /** A living other entity, no creative or spectator player. */
    protected boolean canAttack(@Nullable LivingEntity target) {
        return target != null && target != this.mob && target.isAlive()
                && !(target instanceof Player player && (player.isCreative() || player.isSpectator()));
    }

    /** Keeps the mob's target while it can be attacked and stays within follow range. */
    @Override
    public boolean canContinueToUse() {
        LivingEntity target = this.mob.getTarget();
        // Unlike Minecraft, a target that stays unseen is kept here even when mustSee is set.
        return this.canAttack(target) && this.mob.distanceToSqr(target) <= this.getFollowDistance() * this.getFollowDistance();
    }

    @Override
    public void stop() {
        this.mob.setTarget(null);
    }
}

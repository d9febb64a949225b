// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal, as far as the mod calls it.
package net.minecraft.world.entity.ai.goal.target;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;

public class HurtByTargetGoal extends TargetGoal {
    private final List<Class<?>> toIgnoreDamage;
    private boolean alertSameType;
    private List<Class<?>> toIgnoreAlert = List.of();
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = List.of(toIgnoreDamage);
    }

    public HurtByTargetGoal setAlertOthers(Class<?>... reinforcementTypes) {
        this.alertSameType = true;
        this.toIgnoreAlert = List.of(reinforcementTypes);
        return this;
    }

    /** A new hit by an attacker it can attack and whose class it doesn't ignore. */
    @Override
    public boolean canUse() {
        LivingEntity attacker = this.mob.getLastHurtByMob();
        return this.mob.getLastHurtByMobTimestamp() != this.timestamp && this.canAttack(attacker)
                && this.toIgnoreDamage.stream().noneMatch(c -> c.isInstance(attacker));
    }

    @Override
    public void start() {
        this.mob.setTarget(this.mob.getLastHurtByMob());
        this.timestamp = this.mob.getLastHurtByMobTimestamp();
        if (this.alertSameType) {
            this.alertOthers();
        }
    }

    /** Mobs of its own class nearby with no target, less the classes named, get the attacker too. */
    protected void alertOthers() {
        double range = this.getFollowDistance();
        AABB box = new AABB(this.mob.blockPosition()).inflate(range, 10.0, range);
        for (Mob other : this.mob.level().getEntitiesOfClass(this.mob.getClass(), box)) {
            // Unlike Minecraft, mobs allied to the attacker are not skipped here.
            if (other != this.mob && other.getTarget() == null && !this.toIgnoreAlert.contains(other.getClass())) {
                other.setTarget(this.mob.getLastHurtByMob());
            }
        }
    }
}

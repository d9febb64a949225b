// Stand-in for Minecraft: net.minecraft.world.entity.ai.navigation.PathNavigation, as far as the mod calls it.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class PathNavigation {
    private static final int STUCK_TICKS = 60;

    protected final Mob mob;
    protected final Level level;
    private @Nullable Vec3 target;
    private double speedModifier;
    private double closest;
    private int stuckTicks;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.target = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        this.closest = Double.MAX_VALUE;
        this.stuckTicks = 0;
        // Always true here, and the mob then heads straight for the point. Minecraft's returns
        // false when it finds no path, and it follows a computed route.
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        return this.moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
    }

    public void stop() {
        this.target = null;
    }

    public boolean isDone() {
        return this.target == null;
    }

    public boolean isInProgress() {
        return this.target != null;
    }

    /**
     * Ignored here; Minecraft's uses it in path finding.
     */
    public void setCanFloat(boolean canFloat) {
    }

    protected double remainingDistance(Vec3 target) {
        double dx = target.x - this.mob.getX();
        double dz = target.z - this.mob.getZ();
        return Math.sqrt(dx * dx + dz * dz);
    }

    public void tick() {
        Vec3 to = this.target;
        if (to == null) {
            return;
        }
        double remaining = this.remainingDistance(to);
        if (remaining < 0.5) {
            this.stop();
            return;
        }
        if (remaining < this.closest - 0.01) {
            this.closest = remaining;
            this.stuckTicks = 0;
        } else if (++this.stuckTicks > STUCK_TICKS) {
            this.stop();
            return;
        }
        this.mob.getMoveControl().setWantedPosition(to.x, to.y, to.z, this.speedModifier);
    }
}

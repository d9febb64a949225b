// Stand-in for Minecraft: net.minecraft.world.entity.ai.control.LookControl, as far as the mod calls it.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected boolean lookAtWanted;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity entity) {
        this.setLookAt(entity.getX(), entity.getEyeY(), entity.getZ());
    }

    public void setLookAt(Entity entity, float maxYaw, float maxPitch) {
        this.setLookAt(entity.getX(), entity.getEyeY(), entity.getZ(), maxYaw, maxPitch);
    }

    public void setLookAt(double x, double y, double z) {
        this.setLookAt(x, y, z, 10.0F, this.mob.getMaxHeadXRot());
    }

    /**
     * maxYaw and maxPitch are ignored, so tick snaps the head to the target, whereas Minecraft
     * turns it by at most those amounts per tick.
     */
    public void setLookAt(double x, double y, double z, float maxYaw, float maxPitch) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.lookAtWanted = true;
    }

    public void tick() {
        if (!this.lookAtWanted) {
            return;
        }
        this.lookAtWanted = false;
        double dx = this.wantedX - this.mob.getX();
        double dy = this.wantedY - this.mob.getEyeY();
        double dz = this.wantedZ - this.mob.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal > 1.0E-5) {
            this.mob.setYHeadRot((float) (Math.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F);
        }
        this.mob.setXRot((float) -(Math.atan2(dy, horizontal) * Mth.RAD_TO_DEG));
    }
}

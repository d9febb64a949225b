// Stand-in for Minecraft: net.minecraft.world.entity.ai.control.MoveControl, as far as the mod calls it.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected boolean hasWanted;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        this.hasWanted = true;
    }

    public void tick() {
        this.mob.setJumping(false);
        if (!this.hasWanted) {
            this.mob.setZza(0.0F);
            return;
        }
        this.hasWanted = false;
        double dx = this.wantedX - this.mob.getX();
        double dz = this.wantedZ - this.mob.getZ();
        if (dx * dx + dz * dz < 2.5E-7) {
            this.mob.setZza(0.0F);
            return;
        }
        // Yaw snaps straight to the target, whereas Minecraft turns at most 90 degrees a tick.
        this.mob.setYRot((float) (Math.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F);
        this.mob.yBodyRot = this.mob.getYRot();
        this.mob.setSpeed((float) (this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
        this.mob.setZza(1.0F);
        // Minecraft jumps for targets above step height instead.
        if (this.mob.horizontalCollision && this.mob.onGround()) {
            this.mob.setJumping(true);
        }
    }
}

// Stand-in for Minecraft: net.minecraft.world.entity.ai.control.FlyingMoveControl, as far as the mod calls it.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void tick() {
        if (!this.hasWanted) {
            if (!this.hoversInPlace) {
                this.mob.setNoGravity(false);
            }
            this.mob.setYya(0.0F);
            this.mob.setZza(0.0F);
            return;
        }
        this.hasWanted = false;
        this.mob.setNoGravity(true);
        double dx = this.wantedX - this.mob.getX();
        double dy = this.wantedY - this.mob.getY();
        double dz = this.wantedZ - this.mob.getZ();
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length < 1.0E-5) {
            this.mob.setYya(0.0F);
            this.mob.setZza(0.0F);
            return;
        }
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal > 1.0E-5) {
            float wanted = (float) (Math.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
            // maxTurn caps the yaw turn and pitch is never set, whereas Minecraft's
            // FlyingMoveControl turns yaw by up to 90 degrees and spends maxTurn on pitch.
            float turn = Mth.clamp(Mth.wrapDegrees(wanted - this.mob.getYRot()), -this.maxTurn, this.maxTurn);
            this.mob.setYRot(this.mob.getYRot() + turn);
            this.mob.yBodyRot = this.mob.getYRot();
        }
        double base = this.mob.onGround()
                ? this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED)
                : this.mob.getAttributeValue(Attributes.FLYING_SPEED);
        this.mob.setSpeed((float) (this.speedModifier * base));
        this.mob.setZza((float) (horizontal / length));
        this.mob.setYya((float) (dy / length));
    }
}

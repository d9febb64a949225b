// Stand-in for Minecraft: net.minecraft.world.entity.ai.navigation.FlyingPathNavigation, as far as the mod calls it.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    /**
     * Does nothing here; Minecraft's passes the setting to its path finder.
     */
    public void setCanOpenDoors(boolean canOpenDoors) {
    }

    @Override
    protected double remainingDistance(Vec3 target) {
        return target.distanceTo(this.mob.position());
    }
}

// Stand-in for Minecraft: net.minecraft.world.phys.HitResult, as far as the mod calls it.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 getLocation() {
        return location;
    }
}

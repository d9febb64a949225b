// Stand-in for Minecraft: net.minecraft.core.particles.ParticleType, as far as the mod calls it.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    public ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

}

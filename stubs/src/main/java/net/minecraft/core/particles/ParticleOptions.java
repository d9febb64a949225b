// Stand-in for Minecraft: net.minecraft.core.particles.ParticleOptions, as far as the mod calls it.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}

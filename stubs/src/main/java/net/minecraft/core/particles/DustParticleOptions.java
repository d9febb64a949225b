// Stand-in for Minecraft: net.minecraft.core.particles.DustParticleOptions, as far as the mod calls it.
package net.minecraft.core.particles;

/**
 * Scale is not clamped here, unlike Minecraft.
 */
public record DustParticleOptions(int color, float scale) implements ParticleOptions {
    @Override
    public ParticleType<DustParticleOptions> getType() {
        return ParticleTypes.DUST;
    }
}

// Stand-in for Minecraft: net.minecraft.core.particles.DustParticleOptions, as far as the mod calls it.
package net.minecraft.core.particles;

public class DustParticleOptions {

}

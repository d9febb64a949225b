// Stand-in for Minecraft: net.minecraft.core.particles.ParticleTypes, as far as the mod calls it.
package net.minecraft.core.particles;

public class ParticleTypes {

}

// Stand-in for Minecraft: net.minecraft.client.particle.ParticleProvider, as far as the mod calls it.
package net.minecraft.client.particle;

public interface ParticleProvider<T> {

}

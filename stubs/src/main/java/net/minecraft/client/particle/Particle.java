// Stand-in for Minecraft: net.minecraft.client.particle.Particle, as far as the mod calls it.
package net.minecraft.client.particle;

public abstract class Particle {

}

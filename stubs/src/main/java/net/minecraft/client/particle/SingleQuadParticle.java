// Stand-in for Minecraft: net.minecraft.client.particle.SingleQuadParticle, as far as the mod calls it.
package net.minecraft.client.particle;

public abstract class SingleQuadParticle {

}

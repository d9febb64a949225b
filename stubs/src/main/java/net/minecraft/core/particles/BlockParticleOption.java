// Stand-in for Minecraft: net.minecraft.core.particles.BlockParticleOption, as far as the mod calls it.
package net.minecraft.core.particles;

public class BlockParticleOption {

}

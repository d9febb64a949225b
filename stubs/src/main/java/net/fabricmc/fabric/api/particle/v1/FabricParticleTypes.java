// Stand-in for Fabric API: net.fabricmc.fabric.api.particle.v1.FabricParticleTypes, as far as the mod calls it.
package net.fabricmc.fabric.api.particle.v1;

import net.minecraft.core.particles.SimpleParticleType;

public final class FabricParticleTypes {
	private FabricParticleTypes() {}

	public static SimpleParticleType simple(boolean alwaysShow) {
		return new SimpleParticleType(alwaysShow);
	}
}

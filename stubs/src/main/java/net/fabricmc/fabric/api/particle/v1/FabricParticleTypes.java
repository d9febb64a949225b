// Stand-in for Fabric API: net.fabricmc.fabric.api.particle.v1.FabricParticleTypes, as far as the mod calls it.
package net.fabricmc.fabric.api.particle.v1;

public class FabricParticleTypes {

}

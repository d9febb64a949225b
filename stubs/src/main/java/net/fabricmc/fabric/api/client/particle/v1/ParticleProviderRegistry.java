// Stand-in for Fabric API: net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry, as far as the mod calls it.
package net.fabricmc.fabric.api.client.particle.v1;

public class ParticleProviderRegistry {

}

// Stand-in for Fabric API: net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry, as far as the mod calls it.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

/**
 * Factories are only kept in an insertion-ordered map for getFactory, unlike Fabric API, where
 * registered factories reach the client's particle engine.
 */
public final class ParticleProviderRegistry {
	private static final ParticleProviderRegistry INSTANCE = new ParticleProviderRegistry();

	private final Map<ParticleType<?>, PendingParticleFactory<?>> factories = new LinkedHashMap<>();

	public static ParticleProviderRegistry getInstance() {
		return INSTANCE;
	}

	public <T extends ParticleOptions> void register(ParticleType<T> type, PendingParticleFactory<T> factory) {
		factories.put(type, factory);
	}

	@SuppressWarnings("unchecked")
	public <T extends ParticleOptions> PendingParticleFactory<T> getFactory(ParticleType<T> type) {
		return (PendingParticleFactory<T>) factories.get(type);
	}

	@FunctionalInterface
	public interface PendingParticleFactory<T extends ParticleOptions> {
		ParticleProvider<T> create(SpriteSet sprites);
	}
}

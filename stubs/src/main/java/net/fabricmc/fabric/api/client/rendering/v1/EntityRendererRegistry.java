// Stand-in for Fabric API: net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry, as far as the mod calls it.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Providers only sit in an insertion-ordered map here for get and getAll, whereas Fabric API hands
 * registered providers to the game's entity renderer setup.
 */
public final class EntityRendererRegistry {
	private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

	private EntityRendererRegistry() {}

	public static <E extends Entity> void register(EntityType<? extends E> type, EntityRendererProvider<E> provider) {
		PROVIDERS.put(type, provider);
	}

	@SuppressWarnings("unchecked")
	public static <E extends Entity> EntityRendererProvider<E> get(EntityType<? extends E> type) {
		return (EntityRendererProvider<E>) PROVIDERS.get(type);
	}

	public static Map<EntityType<?>, EntityRendererProvider<?>> getAll() {
		return Collections.unmodifiableMap(PROVIDERS);
	}
}

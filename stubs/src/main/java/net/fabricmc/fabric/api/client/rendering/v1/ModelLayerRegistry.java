// Stand-in for Fabric API: net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry, as far as the mod calls it.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * Unlike Fabric API, which adds registered layers to the game's model layer set, this stub only
 * stores them in an insertion-ordered map for getAll.
 */
public final class ModelLayerRegistry {
	private static final Map<ModelLayerLocation, TexturedLayerDefinitionProvider> PROVIDERS = new LinkedHashMap<>();

	private ModelLayerRegistry() {}

	public static void registerModelLayer(ModelLayerLocation location, TexturedLayerDefinitionProvider provider) {
		PROVIDERS.put(location, provider);
	}

	public static Map<ModelLayerLocation, TexturedLayerDefinitionProvider> getAll() {
		return Collections.unmodifiableMap(PROVIDERS);
	}

	@FunctionalInterface
	public interface TexturedLayerDefinitionProvider {
		LayerDefinition createModelData();
	}
}

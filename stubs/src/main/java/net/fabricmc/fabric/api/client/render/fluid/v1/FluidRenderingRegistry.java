// Stand-in for Fabric API: net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderingRegistry, as far as the mod calls it.
package net.fabricmc.fabric.api.client.render.fluid.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.world.level.material.Fluid;

/**
 * Models are only stored for lookup here, both fluids sharing one model, whereas Fabric API's
 * registry supplies them to fluid rendering.
 */
public final class FluidRenderingRegistry {
	private static final Map<Fluid, FluidModel.Unbaked> MODELS = new HashMap<>();

	private FluidRenderingRegistry() {}

	public static void register(Fluid still, Fluid flowing, FluidModel.Unbaked model) {
		MODELS.put(still, model);
		MODELS.put(flowing, model);
	}

	public static FluidModel.Unbaked get(Fluid fluid) {
		return MODELS.get(fluid);
	}
}

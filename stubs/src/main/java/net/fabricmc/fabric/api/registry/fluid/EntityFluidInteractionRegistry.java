// Stand-in for Fabric API: net.fabricmc.fabric.api.registry.fluid.EntityFluidInteractionRegistry, as far as the mod calls it.
package net.fabricmc.fabric.api.registry.fluid;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;

public final class EntityFluidInteractionRegistry {
	private static final Map<TagKey<Fluid>, FluidBehavior> BEHAVIOURS = new LinkedHashMap<>();

	private EntityFluidInteractionRegistry() {}

	public static void register(TagKey<Fluid> fluids, FluidBehavior behavior) {
		BEHAVIOURS.put(fluids, behavior);
	}

	public static FluidBehavior get(TagKey<Fluid> fluids) {
		return BEHAVIOURS.get(fluids);
	}
}

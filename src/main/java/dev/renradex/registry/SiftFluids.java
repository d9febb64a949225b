package dev.renradex.registry;

import dev.renradex.RenraDex;
import dev.renradex.block.IchorFluid;
import dev.renradex.block.IridescentIchorFluid;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.material.FlowingFluid;

/**
 * Registers the Ichor-family fluids. Class-init registers the fluids into the
 * fluid registry; {@link #init()} merely forces that init.
 */
public final class SiftFluids {

	/**
	 * Every fluid registers during static init, so touching any field or calling init() registers
	 * all four.
	 */
	public static final FlowingFluid ICHOR = Registry.register(BuiltInRegistries.FLUID, RenraDex.id("ichor"),
			new IchorFluid.Source());

	/**
	 * Each flowing fluid needs its own id next to its source; the Source and Flowing classes hold
	 * the link between them.
	 */
	public static final FlowingFluid FLOWING_ICHOR = Registry.register(BuiltInRegistries.FLUID,
			RenraDex.id("flowing_ichor"), new IchorFluid.Flowing());

	public static final FlowingFluid IRIDESCENT_ICHOR = Registry.register(BuiltInRegistries.FLUID,
			RenraDex.id("iridescent_ichor"), new IridescentIchorFluid.Source());

	public static final FlowingFluid FLOWING_IRIDESCENT_ICHOR = Registry.register(BuiltInRegistries.FLUID,
			RenraDex.id("flowing_iridescent_ichor"), new IridescentIchorFluid.Flowing());

	private SiftFluids() {
	}

	/** Forces class initialization so the fluids are registered. */
	public static void init() {
		// eager reference above registers the fluids when this class loads
	}
}

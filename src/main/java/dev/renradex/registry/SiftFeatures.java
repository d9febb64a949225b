/*
 * Registers six custom worldgen feature types by their codecs into the built-in feature type
 * registry, each under a mod-namespaced id. Unlike the entity and fluid classes, nothing is
 * registered at class load; registration happens only when init is called.
 */
package dev.renradex.registry;

import com.mojang.serialization.MapCodec;

import dev.renradex.RenraDex;
import dev.renradex.worldgen.CarapaceRibsFeature;
import dev.renradex.worldgen.CrystalSpireFeature;
import dev.renradex.worldgen.IslandAccessFeature;
import dev.renradex.worldgen.MesaSpireFeature;
import dev.renradex.worldgen.SiftArchFeature;
import dev.renradex.worldgen.VeilwillowTreeFeature;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.feature.Feature;

public final class SiftFeatures {

	private SiftFeatures() {
	}

	/**
	 * Only the codec is registered; the id is the name under which configured features select this
	 * feature type.
	 */
	private static void register(String name, MapCodec<? extends Feature> codec) {
		Registry.register(BuiltInRegistries.FEATURE_TYPE, RenraDex.id(name), codec);
	}

	public static void init() {
		register("veilwillow_tree", VeilwillowTreeFeature.CODEC);
		register("sift_arch", SiftArchFeature.CODEC);
		register("mesa_spire", MesaSpireFeature.CODEC);
		register("crystal_spire", CrystalSpireFeature.CODEC);
		register("carapace_ribs", CarapaceRibsFeature.CODEC);
		register("island_access", IslandAccessFeature.CODEC);
	}
}

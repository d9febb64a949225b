/*
 * Static holder for the veilwillow feature key and the TreeGrower built from it.
 */
package dev.renradex.worldgen;

import dev.renradex.RenraDex;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.levelgen.feature.Feature;

public final class SiftTreeGrowers {
    /**
     * Key into the feature registry under the mod's "veilwillow" id.
     */
    public static final ResourceKey<Feature> VEILWILLOW_FEATURE =
            ResourceKey.create(Registries.FEATURE, RenraDex.id("veilwillow"));

    /**
     * Grower named "renradex_veilwillow" that refers to the feature only through this key.
     */
    public static final TreeGrower VEILWILLOW = new TreeGrower(
            "renradex_veilwillow",
            WeightedList.of(VEILWILLOW_FEATURE),
            WeightedList.of(),
            WeightedList.of(),
            VEILWILLOW_FEATURE);

    /**
     * Private constructor, so the class holds only static constants and cannot be instantiated.
     */
    private SiftTreeGrowers() {
    }
}

package dev.renradex.registry;

import dev.renradex.RenraDex;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * The Sift's dimension key. The dimension itself, its type and its biome live in the data files
 * under data/renradex/dimension, dimension_type and worldgen/biome.
 */
public final class SiftDimensions {
    /**
     * Key of the Sift level; it has to match data/renradex/dimension/the_sift.json, or the server
     * has no level under it.
     */
    public static final ResourceKey<Level> THE_SIFT = ResourceKey.create(Registries.DIMENSION, RenraDex.id("the_sift"));

    /**
     * Holds only the key and a check, so it is never instantiated.
     */
    private SiftDimensions() {}

    /**
     * True for the Sift level on either side; a client level carries the same dimension key as
     * the server's.
     */
    public static boolean isSift(Level level) {
        // Compares keys only, so whatever level the data registers under the_sift counts, whatever
        // its type.
        return level.dimension().equals(THE_SIFT);
    }
}

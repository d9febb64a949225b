package dev.renradex.registry;

import dev.renradex.RenraDex;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

/**
 * TagKeys for blocks/items/entities/biomes/fluids.
 *
 * <p>The tag contents live in the data files; keys here let Java code
 * reference the same tags.
 */
public final class SiftTags {
    /**
     * Only keys are kept here; which entries each tag holds is decided by the data files.
     */
    private SiftTags() {}

    public static final class Blocks {
        /**
         * Each key resolves to data/renradex/tags/block/<path>.json; a misspelled path just gives
         * an empty tag.
         */
        public static final TagKey<Block> SIFT_SOIL = create("sift_soil");
        /**
         * Portal frame blocks are checked against this tag instead of a fixed block.
         */
        public static final TagKey<Block> PORTAL_FRAME = create("portal_frame");
        /**
         * Blocks the portal may overwrite when it forms.
         */
        public static final TagKey<Block> PORTAL_REPLACEABLE = create("portal_replaceable");
        /** Blocks the Sifter digs through. */
        public static final TagKey<Block> SIFTER_DIGGABLE = create("sifter_diggable");
        /**
         * Has the same path as the item tag VEILWILLOW_LOGS, but the two are separate tags in
         * separate registries.
         */
        public static final TagKey<Block> VEILWILLOW_LOGS = create("veilwillow_logs");
        /**
         * Stone used as the base for terrain in The Sift.
         */
        public static final TagKey<Block> BASE_STONE_SIFT = create("base_stone_sift");

        private static TagKey<Block> create(String path) {
            return TagKey.create(Registries.BLOCK, RenraDex.id(path));
        }
    }

    /**
     * Item tags go in data/renradex/tags/item; the block tags of the same name are not copied here
     * on their own.
     */
    public static final class Items {
        /** Item form of the Veilwillow logs tag. */
        public static final TagKey<Item> VEILWILLOW_LOGS = create("veilwillow_logs");
        /** Foods Blubs eat. */
        public static final TagKey<Item> BLUB_FOOD = create("blub_food");
        /** Foods Sprouts eat. */
        public static final TagKey<Item> SPROUT_FOOD = create("sprout_food");
        /** Foods Nuzzles eat. */
        public static final TagKey<Item> NUZZLE_FOOD = create("nuzzle_food");
        /** Foods Slabbers eat. */
        public static final TagKey<Item> SLABBER_FOOD = create("slabber_food");
        /** Materials that repair Tidestrider armor. */
        public static final TagKey<Item> REPAIRS_TIDESTRIDER = create("repairs_tidestrider");

        /**
         * All item tags sit in this mod's namespace.
         */
        private static TagKey<Item> create(String path) {
            return TagKey.create(Registries.ITEM, RenraDex.id(path));
        }
    }

    /**
     * Fluid tags for the ichor fluids, covering their source and flowing forms.
     */
    public static final class Fluids {
        public static final TagKey<Fluid> ICHOR =
                TagKey.create(Registries.FLUID, RenraDex.id("ichor"));
        public static final TagKey<Fluid> IRIDESCENT_ICHOR =
                TagKey.create(Registries.FLUID, RenraDex.id("iridescent_ichor"));
    }

    /**
     * Entity type tags for grouping the mobs of The Sift.
     */
    public static final class EntityTypes {
        /** Entities native to The Sift. */
        public static final TagKey<EntityType<?>> SIFT_NATIVES =
                TagKey.create(Registries.ENTITY_TYPE, RenraDex.id("sift_natives"));
        /**
         * An entity tag holding the Sifter types.
         */
        public static final TagKey<EntityType<?>> SIFTERS =
                TagKey.create(Registries.ENTITY_TYPE, RenraDex.id("sifters"));
    }

    /**
     * Biome tag that marks a biome as part of The Sift.
     */
    public static final class Biomes {
        public static final TagKey<Biome> IS_SIFT =
                TagKey.create(Registries.BIOME, RenraDex.id("is_sift"));
    }
}

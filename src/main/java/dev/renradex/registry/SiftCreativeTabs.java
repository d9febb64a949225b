/*
 * Places the mod's blocks and items into the vanilla creative inventory tabs by registering one
 * output-modifying listener per tab through Fabric's creative tab events. Most entries are spliced
 * in right after a chosen vanilla anchor item with insertAfter, so related content sits together,
 * while spawn eggs are simply appended. Nothing is added until init runs; after that the listeners
 * run when the game builds a tab's contents and read the SiftBlocks and SiftItems fields at that
 * time.
 */
package dev.renradex.registry;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;

/**
 * Adds Sift content to vanilla creative tabs. Items are inserted next to their
 * thematic counterparts (e.g. Veilwillow beside cherry) where possible.
 */
public final class SiftCreativeTabs {

	private SiftCreativeTabs() {
	}

	/**
	 * Only registers listeners; the entries appear when each tab's contents are next built, not
	 * when this method returns.
	 */
	public static void init() {
		// The listed items are inserted after the anchor in the order written, so the veilwillow
		// log sits directly after the cherry button and the rest follow it: wood, stripped
		// variants, planks, then the shaped blocks.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.BUILDING_BLOCKS).register(out -> {
			out.insertAfter(Items.CHERRY_BUTTON, SiftBlocks.VEILWILLOW_LOG, SiftBlocks.VEILWILLOW_WOOD_BLOCK,
					SiftBlocks.STRIPPED_VEILWILLOW_LOG, SiftBlocks.STRIPPED_VEILWILLOW_WOOD, SiftBlocks.VEILWILLOW_PLANKS,
					SiftBlocks.VEILWILLOW_STAIRS, SiftBlocks.VEILWILLOW_SLAB, SiftBlocks.VEILWILLOW_FENCE,
					SiftBlocks.VEILWILLOW_FENCE_GATE, SiftBlocks.VEILWILLOW_DOOR, SiftBlocks.VEILWILLOW_TRAPDOOR,
					SiftBlocks.VEILWILLOW_PRESSURE_PLATE, SiftBlocks.VEILWILLOW_BUTTON);
			// Groups the whole stone set after reinforced deepslate; siftstone, carapace and the
			// crystal block are listed again in the natural tab below, since each tab keeps its
			// own entry list.
			out.insertAfter(Items.REINFORCED_DEEPSLATE, SiftBlocks.SIFTSTONE, SiftBlocks.SIFTSTONE_STAIRS,
					SiftBlocks.SIFTSTONE_SLAB, SiftBlocks.SIFTSTONE_WALL, SiftBlocks.POLISHED_SIFTSTONE,
					SiftBlocks.POLISHED_SIFTSTONE_STAIRS, SiftBlocks.POLISHED_SIFTSTONE_SLAB,
					SiftBlocks.POLISHED_SIFTSTONE_WALL, SiftBlocks.POLISHED_SIFTSTONE_PRESSURE_PLATE,
					SiftBlocks.POLISHED_SIFTSTONE_BUTTON, SiftBlocks.SIFTSTONE_BRICKS, SiftBlocks.CRACKED_SIFTSTONE_BRICKS,
					SiftBlocks.SIFTSTONE_BRICK_STAIRS, SiftBlocks.SIFTSTONE_BRICK_SLAB, SiftBlocks.SIFTSTONE_BRICK_WALL,
					SiftBlocks.CHISELED_SIFTSTONE, SiftBlocks.CARAPACE, SiftBlocks.CARAPACE_TILES,
					SiftBlocks.CARAPACE_TILE_STAIRS, SiftBlocks.CARAPACE_TILE_SLAB, SiftBlocks.CARAPACE_TILE_WALL,
					SiftBlocks.CHISELED_CARAPACE, SiftBlocks.SIFT_CRYSTAL_BLOCK);
		});

		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.NATURAL_BLOCKS).register(out -> {
			out.insertAfter(Items.SCULK, SiftBlocks.BLUSH_SCULK, SiftBlocks.SOUL_SILT, SiftBlocks.SOUL_VENT,
					SiftBlocks.SIFTSTONE, SiftBlocks.CARAPACE);
			// The log alone goes here; the processed wood variants stay in the building tab.
			out.insertAfter(Items.CHERRY_LOG, SiftBlocks.VEILWILLOW_LOG);
			// Leaves and drape follow cherry leaves, keeping the tree's parts next to their cherry
			// counterparts.
			out.insertAfter(Items.CHERRY_LEAVES, SiftBlocks.VEILWILLOW_LEAVES, SiftBlocks.VEILWILLOW_DRAPE);
			out.insertAfter(Items.CHERRY_SAPLING, SiftBlocks.VEILWILLOW_SAPLING);
			out.insertAfter(Items.TALL_GRASS, SiftBlocks.TIDEGRASS, SiftBlocks.TALL_TIDEGRASS, SiftBlocks.BLUSHGRASS,
					SiftBlocks.TALL_BLUSHGRASS, SiftBlocks.SNAPWEED);
			out.insertAfter(Items.TORCHFLOWER, SiftBlocks.LULLABY_BLOOM, SiftBlocks.SUNHUM, SiftBlocks.SOULBLOOM);
			out.insertAfter(Items.RED_MUSHROOM, SiftBlocks.GLOWCAP);
			// The block comes first and the cluster second, so both sit between amethyst cluster
			// and whatever followed it.
			out.insertAfter(Items.AMETHYST_CLUSTER, SiftBlocks.SIFT_CRYSTAL_BLOCK, SiftBlocks.SIFT_CRYSTAL_CLUSTER);
		});

		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.REDSTONE_BLOCKS).register(out -> {
			out.insertAfter(Items.SLIME_BLOCK, SiftBlocks.BLUB_GEL_BLOCK);
		});

		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register(out -> {
			out.insertAfter(Items.LAVA_BUCKET, SiftItems.ICHOR_BUCKET, SiftItems.IRIDESCENT_ICHOR_BUCKET);
			out.insertAfter(Items.CLOCK, SiftItems.TIDE_GAUGE);
			// The music disc is placed after a vanilla disc, keeping it inside the run of discs.
			out.insertAfter(Items.MUSIC_DISC_LAVA_CHICKEN, SiftItems.MUSIC_DISC_LULLABY);
			out.insertAfter(Items.RECOVERY_COMPASS, SiftItems.SINGERS_ECHO);
		});

		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register(out -> {
			out.insertAfter(Items.TURTLE_HELMET, SiftItems.TIDESTRIDER_BOOTS);
		});

		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FOOD_AND_DRINKS).register(out -> {
			out.insertAfter(Items.MUSHROOM_STEW, SiftItems.GLOWCAP_STEW);
		});

		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS).register(out -> {
			out.insertAfter(Items.ECHO_SHARD, SiftItems.SIFT_CRYSTAL_SHARD, SiftItems.BOTTLED_SOUL);
			out.insertAfter(Items.ARMADILLO_SCUTE, SiftItems.BLUB_GEL, SiftItems.SIFTER_SCALE, SiftItems.POLLEN_GLOB);
		});

		// This tab has no anchor: accept appends each egg to the end of the tab in call order,
		// which here is alphabetical by mob name.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.SPAWN_EGGS).register(out -> {
			out.accept(SiftItems.BLUB_SPAWN_EGG);
			out.accept(SiftItems.NUZZLE_SPAWN_EGG);
			out.accept(SiftItems.POLLINATOR_SPAWN_EGG);
			out.accept(SiftItems.SIFTER_SPAWN_EGG);
			out.accept(SiftItems.SINGER_SPAWN_EGG);
			out.accept(SiftItems.SLABBER_SPAWN_EGG);
			out.accept(SiftItems.SOUL_WISP_SPAWN_EGG);
			out.accept(SiftItems.SPROUT_SPAWN_EGG);
			out.accept(SiftItems.TRILL_SPAWN_EGG);
			out.accept(SiftItems.WOBBLE_SPAWN_EGG);
		});
	}
}

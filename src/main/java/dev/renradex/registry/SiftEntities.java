/*
 * Declares the mod's entity types as static constants, each built from an EntityType.Builder and
 * registered into the built-in entity type registry under a mod-namespaced id when the class is
 * initialized. init, whose invocation triggers that initialization, then registers default
 * attributes for nine mob types and spawn placement rules for eight of them. The pollen glob, soul
 * wisp and rift types, all in the MISC category, get neither.
 */
package dev.renradex.registry;

import dev.renradex.RenraDex;
import dev.renradex.entity.BlubEntity;
import dev.renradex.entity.NuzzleEntity;
import dev.renradex.entity.PollenGlobEntity;
import dev.renradex.entity.PollinatorEntity;
import dev.renradex.entity.SiftRiftEntity;
import dev.renradex.entity.SifterEntity;
import dev.renradex.entity.SingerEntity;
import dev.renradex.entity.SlabberEntity;
import dev.renradex.entity.SoulWispEntity;
import dev.renradex.entity.SproutEntity;
import dev.renradex.entity.TrillEntity;
import dev.renradex.entity.WobbleEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SiftEntities {

	/**
	 * Sizes are width then height in blocks: here a 0.62 cube with eyes at 0.4;
	 * passengerAttachments sets the height at which a rider is attached, and clientTrackingRange
	 * is in chunks.
	 */
	public static final EntityType<BlubEntity> BLUB = register("blub",
			EntityType.Builder.of(BlubEntity::new, MobCategory.CREATURE).sized(0.62f, 0.62f).eyeHeight(0.4f)
					.passengerAttachments(0.56f).clientTrackingRange(8));

	/**
	 * Ambient category, unlike the other mobs, so its natural spawning follows the ambient cap.
	 */
	public static final EntityType<TrillEntity> TRILL = register("trill",
			EntityType.Builder.of(TrillEntity::new, MobCategory.AMBIENT).sized(0.5f, 0.5f).eyeHeight(0.25f)
					.clientTrackingRange(8));

	/**
	 * The tallest type here at 2.7 blocks, with eyes at 2.35.
	 */
	public static final EntityType<SingerEntity> SINGER = register("singer",
			EntityType.Builder.of(SingerEntity::new, MobCategory.CREATURE).sized(0.8f, 2.7f).eyeHeight(2.35f)
					.clientTrackingRange(10));

	/**
	 * Sifter, sprout and pollinator use the monster category and so spawn under the hostile cap.
	 */
	public static final EntityType<SifterEntity> SIFTER = register("sifter",
			EntityType.Builder.of(SifterEntity::new, MobCategory.MONSTER).sized(1.0f, 0.95f).eyeHeight(0.7f)
					.clientTrackingRange(10));

	public static final EntityType<SproutEntity> SPROUT = register("sprout",
			EntityType.Builder.of(SproutEntity::new, MobCategory.MONSTER).sized(0.6f, 0.9f).eyeHeight(0.55f)
					.clientTrackingRange(8));

	public static final EntityType<PollinatorEntity> POLLINATOR = register("pollinator",
			EntityType.Builder.of(PollinatorEntity::new, MobCategory.MONSTER).sized(0.8f, 0.75f).eyeHeight(0.6f)
					.clientTrackingRange(10));

	/**
	 * updateInterval(10) sends position updates every 10 ticks, and noLootTable gives the type no
	 * loot table.
	 */
	public static final EntityType<PollenGlobEntity> POLLEN_GLOB = register("pollen_glob",
			EntityType.Builder.<PollenGlobEntity>of(PollenGlobEntity::new, MobCategory.MISC).sized(0.3f, 0.3f)
					.clientTrackingRange(4).updateInterval(10).noLootTable());

	public static final EntityType<NuzzleEntity> NUZZLE = register("nuzzle",
			EntityType.Builder.of(NuzzleEntity::new, MobCategory.CREATURE).sized(0.9f, 1.1f).eyeHeight(0.95f)
					.clientTrackingRange(10));

	public static final EntityType<SlabberEntity> SLABBER = register("slabber",
			EntityType.Builder.of(SlabberEntity::new, MobCategory.CREATURE).sized(1.1f, 0.6f).eyeHeight(0.4f)
					.clientTrackingRange(10));

	public static final EntityType<WobbleEntity> WOBBLE = register("wobble",
			EntityType.Builder.of(WobbleEntity::new, MobCategory.CREATURE).sized(0.45f, 0.45f).eyeHeight(0.3f)
					.clientTrackingRange(8));

	/**
	 * updateInterval(2) syncs movement every 2 ticks, far more often than the glob's 10 or the
	 * rift's 20.
	 */
	public static final EntityType<SoulWispEntity> SOUL_WISP = register("soul_wisp",
			EntityType.Builder.<SoulWispEntity>of(SoulWispEntity::new, MobCategory.MISC).sized(0.4f, 0.4f)
					.eyeHeight(0.2f).clientTrackingRange(8).updateInterval(2).noLootTable());

	/**
	 * fireImmune stops it from taking fire damage; its tracking range of 12 is the widest here, so
	 * clients see it from the farthest away.
	 */
	public static final EntityType<SiftRiftEntity> SIFT_RIFT = register("sift_rift",
			EntityType.Builder.<SiftRiftEntity>of(SiftRiftEntity::new, MobCategory.MISC).sized(1.2f, 2.6f)
					.clientTrackingRange(12).updateInterval(20).fireImmune().noLootTable());

	private SiftEntities() {
	}

	/**
	 * build needs the same key the registry entry uses, so the key is created first from the mod
	 * namespace and the name, e.g. "blub" becomes the entity type key for RenraDex.id("blub"); the
	 * built type is returned to fill the static field.
	 */
	private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
		ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, RenraDex.id(name));
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
	}

	/**
	 * Invoking this static method first initializes the class, which runs every register call
	 * above, so the types exist before attributes and placements refer to them.
	 */
	public static void init() {
		// Each mob type gets its base attribute set registered here, built by that entity's
		// createAttributes.
		FabricDefaultAttributeRegistry.register(BLUB, BlubEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(TRILL, TrillEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(SINGER, SingerEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(SIFTER, SifterEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(SPROUT, SproutEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(POLLINATOR, PollinatorEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(NUZZLE, NuzzleEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(SLABBER, SlabberEntity.createAttributes());
		FabricDefaultAttributeRegistry.register(WOBBLE, WobbleEntity.createAttributes());

		// ON_GROUND with the heightmap that ignores leaves picks a surface spot beneath tree
		// canopies; the predicate then decides whether that spot is allowed.
		SpawnPlacements.register(BLUB, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				BlubEntity::checkBlubSpawnRules);
		// Trill is placed with no ground restriction and uses MOTION_BLOCKING, which counts
		// leaves, so its spawn height can land on top of foliage.
		SpawnPlacements.register(TRILL, SpawnPlacementTypes.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING,
				TrillEntity::checkTrillSpawnRules);
		SpawnPlacements.register(SINGER, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				SingerEntity::checkSingerSpawnRules);
		SpawnPlacements.register(SIFTER, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				SifterEntity::checkSifterSpawnRules);
		SpawnPlacements.register(POLLINATOR, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				PollinatorEntity::checkPollinatorSpawnRules);
		// Nuzzle, slabber and wobble share NuzzleEntity's grazer check, so changing that method
		// changes spawning for all three.
		SpawnPlacements.register(NUZZLE, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				NuzzleEntity::checkGrazerSpawnRules);
		SpawnPlacements.register(SLABBER, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				NuzzleEntity::checkGrazerSpawnRules);
		SpawnPlacements.register(WOBBLE, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				NuzzleEntity::checkGrazerSpawnRules);
		SpawnPlacements.register(SPROUT, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				SproutEntity::checkSproutSpawnRules);
	}
}

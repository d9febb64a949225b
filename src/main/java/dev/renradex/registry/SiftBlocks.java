/*
 * Declares the mod's blocks, the veilwillow and siftstone block set types, the veilwillow wood
 * type and the soul vent block entity type, registering each one as its static field is
 * initialized when the class loads. Property builders (stone, log, plant) and shape helpers
 * (stairs, slab, wall) feed register, which records the block in WITH_ITEMS, while registerNoItem
 * registers without recording it. Java runs static initializers in textual order, so the list must
 * exist before the first block, each base block before its variants, and SOUL_VENT before its
 * entity type. Calling init() is what makes the class load.
 */
package dev.renradex.registry;

import dev.renradex.RenraDex;
import dev.renradex.block.BlubGelBlock;
import dev.renradex.block.GlowcapBlock;
import dev.renradex.block.ResonantDeepslateBlock;
import dev.renradex.block.SiftGrassBlock;
import dev.renradex.block.SiftPortalBlock;
import dev.renradex.block.SnapweedBlock;
import dev.renradex.block.SoulSiltBlock;
import dev.renradex.block.SoulVentBlock;
import dev.renradex.block.SoulVentBlockEntity;
import dev.renradex.block.SoulbloomBlock;
import dev.renradex.worldgen.SiftTreeGrowers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import net.fabricmc.fabric.api.object.builder.v1.block.type.BlockSetTypeBuilder;
import net.fabricmc.fabric.api.object.builder.v1.block.type.WoodTypeBuilder;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.AmethystBlock;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.HangingMossBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.UntintedParticleLeavesBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public final class SiftBlocks {
	/**
	 * Declared ahead of every block field: register adds to this list, so if it came later it
	 * would still be null during those initializers and the first add would throw a
	 * NullPointerException.
	 */
	private static final List<Block> WITH_ITEMS_MUTABLE = new ArrayList<>();
	/**
	 * A read-only view over the mutable list, so blocks added later through register still show up
	 * here, while outside code cannot add or remove entries.
	 */
	public static final List<Block> WITH_ITEMS = Collections.unmodifiableList(WITH_ITEMS_MUTABLE);

	/**
	 * Copies all settings of the vanilla cherry set under the veilwillow id; the door, trapdoor,
	 * pressure plate and button below are built on it.
	 */
	public static final BlockSetType VEILWILLOW_SET = BlockSetTypeBuilder.copyOf(BlockSetType.CHERRY)
		.register(RenraDex.id("veilwillow"));
	/**
	 * Built from VEILWILLOW_SET, so this field has to come after it; the fence gate uses this wood
	 * type.
	 */
	public static final WoodType VEILWILLOW_WOOD_TYPE = WoodTypeBuilder.copyOf(WoodType.CHERRY)
		.register(RenraDex.id("veilwillow"), VEILWILLOW_SET);
	/**
	 * Copies the polished blackstone set; only the polished siftstone pressure plate and button
	 * use it.
	 */
	public static final BlockSetType SIFTSTONE_SET = BlockSetTypeBuilder.copyOf(BlockSetType.POLISHED_BLACKSTONE)
		.register(RenraDex.id("siftstone"));

	/**
	 * Base block for the siftstone stairs, slab and wall that follow; stone() gives it hardness
	 * 1.5 and blast resistance 6.0.
	 */
	public static final Block SIFTSTONE = register("siftstone", Block::new, stone(MapColor.TERRACOTTA_RED, 1.5F, 6.0F, SiftSounds.SIFTSTONE));
	public static final Block SIFTSTONE_STAIRS = stairs("siftstone_stairs", SIFTSTONE);
	public static final Block SIFTSTONE_SLAB = slab("siftstone_slab", SIFTSTONE);
	public static final Block SIFTSTONE_WALL = wall("siftstone_wall", SIFTSTONE);
	public static final Block POLISHED_SIFTSTONE = register("polished_siftstone", Block::new, stone(MapColor.TERRACOTTA_RED, 1.5F, 6.0F, SiftSounds.SIFTSTONE));
	public static final Block POLISHED_SIFTSTONE_STAIRS = stairs("polished_siftstone_stairs", POLISHED_SIFTSTONE);
	public static final Block POLISHED_SIFTSTONE_SLAB = slab("polished_siftstone_slab", POLISHED_SIFTSTONE);
	public static final Block POLISHED_SIFTSTONE_WALL = wall("polished_siftstone_wall", POLISHED_SIFTSTONE);
	/**
	 * noCollision lets entities stand in the plate's space to press it, and POPPED makes a piston
	 * break it rather than push it.
	 */
	public static final Block POLISHED_SIFTSTONE_PRESSURE_PLATE = register("polished_siftstone_pressure_plate",
		properties -> new PressurePlateBlock(SIFTSTONE_SET, properties),
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.TERRACOTTA_RED)
			.forceSolidOn()
			.instrument(NoteBlockInstrument.BASEDRUM)
			.requiresCorrectToolForDrops()
			.noCollision()
			.strength(0.5F)
			.pushReaction(PushReaction.POPPED));
	/**
	 * The button stays pressed for 20 ticks, one second at the normal 20 ticks per second.
	 */
	public static final Block POLISHED_SIFTSTONE_BUTTON = register("polished_siftstone_button",
		properties -> new ButtonBlock(SIFTSTONE_SET, 20, properties),
		BlockBehaviour.Properties.of()
			.noCollision()
			.strength(0.5F)
			.pushReaction(PushReaction.POPPED));
	public static final Block SIFTSTONE_BRICKS = register("siftstone_bricks", Block::new, stone(MapColor.TERRACOTTA_RED, 1.5F, 6.0F, SiftSounds.SIFTSTONE_BRICKS));
	public static final Block SIFTSTONE_BRICK_STAIRS = stairs("siftstone_brick_stairs", SIFTSTONE_BRICKS);
	public static final Block SIFTSTONE_BRICK_SLAB = slab("siftstone_brick_slab", SIFTSTONE_BRICKS);
	public static final Block SIFTSTONE_BRICK_WALL = wall("siftstone_brick_wall", SIFTSTONE_BRICKS);
	public static final Block CRACKED_SIFTSTONE_BRICKS = register("cracked_siftstone_bricks", Block::new, stone(MapColor.TERRACOTTA_RED, 1.5F, 6.0F, SiftSounds.SIFTSTONE_BRICKS));
	public static final Block CHISELED_SIFTSTONE = register("chiseled_siftstone", Block::new, stone(MapColor.TERRACOTTA_RED, 1.5F, 6.0F, SiftSounds.SIFTSTONE_BRICKS));

	public static final Block BLUSH_SCULK = register("blush_sculk", Block::new,
		BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_PINK).strength(0.6F).sound(SoundType.SCULK));
	/**
	 * speedFactor 0.8 scales the speed of anything walking on it to 80 percent.
	 */
	public static final Block SOUL_SILT = register("soul_silt",
		SoulSiltBlock::new,
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_LIGHT_BLUE)
			.strength(0.5F)
			.speedFactor(0.8F)
			.sound(SoundType.SOUL_SOIL)
			.instrument(NoteBlockInstrument.COW_BELL));
	/**
	 * The light lambda ignores the state, so every soul vent state emits level 7.
	 */
	public static final Block SOUL_VENT = register("soul_vent",
		SoulVentBlock::new,
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_LIGHT_BLUE)
			.strength(1.2F)
			.sound(SoundType.SOUL_SOIL)
			.lightLevel(state -> 7)
			.requiresCorrectToolForDrops());

	/**
	 * The block entity type is tied only to SOUL_VENT, so that field must already be set when this
	 * initializer runs.
	 */
	public static final BlockEntityType<SoulVentBlockEntity> SOUL_VENT_ENTITY = Registry.register(
		BuiltInRegistries.BLOCK_ENTITY_TYPE,
		RenraDex.id("soul_vent"),
		new BlockEntityType<>(SoulVentBlockEntity::new, Set.of(SOUL_VENT)));

	public static final Block CARAPACE = register("carapace", Block::new, stone(MapColor.COLOR_CYAN, 2.0F, 6.0F, SiftSounds.CARAPACE));
	public static final Block CARAPACE_TILES = register("carapace_tiles", Block::new, stone(MapColor.COLOR_CYAN, 2.0F, 6.0F, SiftSounds.CARAPACE));
	public static final Block CARAPACE_TILE_STAIRS = stairs("carapace_tile_stairs", CARAPACE_TILES);
	public static final Block CARAPACE_TILE_SLAB = slab("carapace_tile_slab", CARAPACE_TILES);
	public static final Block CARAPACE_TILE_WALL = wall("carapace_tile_wall", CARAPACE_TILES);
	public static final Block CHISELED_CARAPACE = register("chiseled_carapace", Block::new, stone(MapColor.COLOR_LIGHT_GREEN, 2.0F, 6.0F, SiftSounds.CARAPACE));

	/**
	 * log() chooses the map color from the axis: an upright log (axis Y) maps as COLOR_CYAN, and
	 * one lying along X or Z maps as TERRACOTTA_CYAN.
	 */
	public static final Block VEILWILLOW_LOG = register("veilwillow_log", RotatedPillarBlock::new, log(MapColor.COLOR_CYAN, MapColor.TERRACOTTA_CYAN));
	/**
	 * Both colors are the same, so the wood block maps as TERRACOTTA_CYAN whatever its axis.
	 */
	public static final Block VEILWILLOW_WOOD_BLOCK = register("veilwillow_wood", RotatedPillarBlock::new, log(MapColor.TERRACOTTA_CYAN, MapColor.TERRACOTTA_CYAN));
	public static final Block STRIPPED_VEILWILLOW_LOG = register("stripped_veilwillow_log", RotatedPillarBlock::new, log(MapColor.COLOR_CYAN, MapColor.COLOR_CYAN));
	public static final Block STRIPPED_VEILWILLOW_WOOD = register("stripped_veilwillow_wood", RotatedPillarBlock::new, log(MapColor.COLOR_CYAN, MapColor.COLOR_CYAN));
	public static final Block VEILWILLOW_PLANKS = register("veilwillow_planks",
		Block::new,
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_CYAN)
			.instrument(NoteBlockInstrument.BASS)
			.strength(2.0F, 3.0F)
			.sound(SoundType.CHERRY_WOOD)
			.ignitedByLava());
	public static final Block VEILWILLOW_STAIRS = stairs("veilwillow_stairs", VEILWILLOW_PLANKS);
	public static final Block VEILWILLOW_SLAB = slab("veilwillow_slab", VEILWILLOW_PLANKS);
	public static final Block VEILWILLOW_FENCE = register("veilwillow_fence",
		FenceBlock::new,
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_CYAN)
			.instrument(NoteBlockInstrument.BASS)
			.strength(2.0F, 3.0F)
			.sound(SoundType.CHERRY_WOOD)
			.ignitedByLava());
	/**
	 * The gate takes VEILWILLOW_WOOD_TYPE rather than the set type.
	 */
	public static final Block VEILWILLOW_FENCE_GATE = register("veilwillow_fence_gate",
		properties -> new FenceGateBlock(VEILWILLOW_WOOD_TYPE, properties),
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_CYAN)
			.forceSolidOn()
			.instrument(NoteBlockInstrument.BASS)
			.strength(2.0F, 3.0F)
			.ignitedByLava());
	public static final Block VEILWILLOW_DOOR = register("veilwillow_door",
		p -> new DoorBlock(VEILWILLOW_SET, p),
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_CYAN)
			.instrument(NoteBlockInstrument.BASS)
			.strength(3.0F)
			.noOcclusion()
			.ignitedByLava()
			.pushReaction(PushReaction.POPPED));
	/**
	 * isValidSpawn with Blocks::never stops mobs from spawning on the trapdoor.
	 */
	public static final Block VEILWILLOW_TRAPDOOR = register("veilwillow_trapdoor",
		properties -> new TrapDoorBlock(VEILWILLOW_SET, properties),
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_CYAN)
			.instrument(NoteBlockInstrument.BASS)
			.strength(3.0F)
			.noOcclusion()
			.isValidSpawn(Blocks::never)
			.ignitedByLava());
	public static final Block VEILWILLOW_PRESSURE_PLATE = register("veilwillow_pressure_plate",
		properties -> new PressurePlateBlock(VEILWILLOW_SET, properties),
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_CYAN)
			.forceSolidOn()
			.instrument(NoteBlockInstrument.BASS)
			.noCollision()
			.strength(0.5F)
			.ignitedByLava()
			.pushReaction(PushReaction.POPPED));
	/**
	 * Wooden button: stays pressed 30 ticks, 10 longer than the siftstone button.
	 */
	public static final Block VEILWILLOW_BUTTON = register("veilwillow_button",
		properties -> new ButtonBlock(VEILWILLOW_SET, 30, properties),
		BlockBehaviour.Properties.of()
			.noCollision()
			.strength(0.5F)
			.pushReaction(PushReaction.POPPED));
	/**
	 * The 0.05 chance value sets how often the leaves spawn VEIL_PETAL particles; randomTicks is
	 * set on these leaves as well.
	 */
	public static final Block VEILWILLOW_LEAVES = register("veilwillow_leaves",
		properties -> new UntintedParticleLeavesBlock(
			0.05F,
			SiftParticles.VEIL_PETAL,
			AmbientLeavesBlockSoundPlayer.noAmbientSound(),
			properties),
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.SNOW)
			.strength(0.2F)
			.randomTicks()
			.sound(SoundType.CHERRY_LEAVES)
			.noOcclusion()
			.isValidSpawn(Blocks::ocelotOrParrot)
			.isSuffocating(Blocks::never)
			.ignitedByLava()
			.pushReaction(PushReaction.POPPED)
			.isRedstoneConductor(Blocks::never));
	/**
	 * Reuses vanilla HangingMossBlock behaviour for the drape, with a fixed light level of 3 and
	 * no collision.
	 */
	public static final Block VEILWILLOW_DRAPE = register("veilwillow_drape",
		HangingMossBlock::new,
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.SNOW)
			.noCollision()
			.instabreak()
			.sound(SoundType.MOSS_CARPET)
			.ignitedByLava()
			.lightLevel(state -> 3)
			.pushReaction(PushReaction.POPPED));
	/**
	 * On random ticks the sapling can grow, and the tree it grows comes from
	 * SiftTreeGrowers.VEILWILLOW.
	 */
	public static final Block VEILWILLOW_SAPLING = register("veilwillow_sapling",
		properties -> new SaplingBlock(SiftTreeGrowers.VEILWILLOW, properties),
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_CYAN)
			.noCollision()
			.randomTicks()
			.instabreak()
			.sound(SoundType.CHERRY_SAPLING)
			.pushReaction(PushReaction.POPPED));

	/**
	 * Registered ahead of TIDEGRASS, which hands out this tall form.
	 */
	public static final Block TALL_TIDEGRASS = register("tall_tidegrass",
		DoublePlantBlock::new,
		tallPlant(MapColor.COLOR_LIGHT_BLUE));
	/**
	 * The supplier reads TALL_TIDEGRASS only when it is called, not while the short grass is being
	 * constructed.
	 */
	public static final Block TIDEGRASS = register("tidegrass",
		p -> new SiftGrassBlock(() -> TALL_TIDEGRASS, p),
		plant(MapColor.COLOR_LIGHT_BLUE));
	public static final Block TALL_BLUSHGRASS = register("tall_blushgrass", DoublePlantBlock::new, tallPlant(MapColor.COLOR_PINK));
	public static final Block BLUSHGRASS = register("blushgrass", p -> new SiftGrassBlock(() -> TALL_BLUSHGRASS, p), plant(MapColor.COLOR_PINK));
	/**
	 * FlowerBlock receives an effect and a duration in seconds: 8 seconds of night vision here and
	 * 0.35 seconds of saturation for SUNHUM.
	 */
	public static final Block LULLABY_BLOOM = register("lullaby_bloom",
		p -> new FlowerBlock(MobEffects.NIGHT_VISION, 8.0F, p),
		plant(MapColor.COLOR_LIGHT_BLUE).lightLevel(state -> 5));
	public static final Block SUNHUM = register("sunhum", p -> new FlowerBlock(MobEffects.SATURATION, 0.35F, p), plant(MapColor.COLOR_YELLOW));

	public static final Block GLOWCAP = register("glowcap", GlowcapBlock::new, plant(MapColor.COLOR_CYAN).lightLevel(state -> 9).randomTicks());
	/**
	 * Light depends on the AWAKENED state: 12 while awakened and 2 otherwise, so the state change
	 * is enough to change the light.
	 */
	public static final Block SOULBLOOM = register("soulbloom",
		SoulbloomBlock::new,
		plant(MapColor.COLOR_LIGHT_BLUE).randomTicks().lightLevel(state -> state.getValue(SoulbloomBlock.AWAKENED) ? 12 : 2));
	/**
	 * offsetType XZ shifts the model sideways by a position-dependent amount, so neighbouring
	 * snapweeds do not line up.
	 */
	public static final Block SNAPWEED = register("snapweed",
		SnapweedBlock::new,
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_ORANGE)
			.noCollision()
			.instabreak()
			.sound(SoundType.SWEET_BERRY_BUSH)
			.pushReaction(PushReaction.POPPED)
			.offsetType(BlockBehaviour.OffsetType.XZ));

	/**
	 * Fixed light 6; requiresCorrectToolForDrops means it drops nothing when mined with the wrong
	 * tool.
	 */
	public static final Block SIFT_CRYSTAL_BLOCK = register("sift_crystal_block", AmethystBlock::new,
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_LIGHT_BLUE)
			.strength(1.5F)
			.sound(SoundType.AMETHYST)
			.requiresCorrectToolForDrops()
			.lightLevel(state -> 6));
	/**
	 * The two numbers set the cluster's shape size, height 7 and side offset 3; pistons pop it
	 * instead of moving it.
	 */
	public static final Block SIFT_CRYSTAL_CLUSTER = register("sift_crystal_cluster",
		p -> new AmethystClusterBlock(7.0F, 3.0F, p),
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_LIGHT_BLUE)
			.forceSolidOn()
			.noOcclusion()
			.sound(SoundType.AMETHYST_CLUSTER)
			.strength(1.5F)
			.lightLevel(state -> 8)
			.pushReaction(PushReaction.POPPED));
	public static final Block BLUB_GEL_BLOCK = register("blub_gel_block",
		BlubGelBlock::new,
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_LIGHT_BLUE)
			.noOcclusion()
			.sound(SiftSounds.BLUB_GEL)
			.strength(0.3F)
			.bounceRestitution(0.6F)
			.lightLevel(state -> 10)
			.isSuffocating(Blocks::never));
	/**
	 * Hardness -1 makes it unbreakable by mining, and a resistance of 3,600,000 keeps explosions
	 * from breaking it. Light is 9 while RESONATING and 3 otherwise.
	 */
	public static final Block RESONANT_DEEPSLATE = register("resonant_deepslate",
		ResonantDeepslateBlock::new,
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.DEEPSLATE)
			.instrument(NoteBlockInstrument.CHIME)
			.sound(SoundType.DEEPSLATE_TILES)
			.strength(-1.0F, 3_600_000.0F)
			.noLootTable()
			.lightLevel(state -> state.getValue(ResonantDeepslateBlock.RESONATING) ? 9 : 3));
	/**
	 * Unbreakable and without loot, like resonant deepslate, but glowing at a fixed 7 with no
	 * state property involved.
	 */
	public static final Block AWAKENED_REINFORCED_DEEPSLATE = register("awakened_reinforced_deepslate",
		Block::new,
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_CYAN)
			.instrument(NoteBlockInstrument.BASEDRUM)
			.sound(SoundType.DEEPSLATE)
			.strength(-1.0F, 3_600_000.0F)
			.noLootTable()
			.lightLevel(state -> 7));

	/**
	 * Registered without a WITH_ITEMS entry; IMMOVEABLE stops pistons from moving it, and hardness
	 * -1 makes it unbreakable.
	 */
	public static final Block SIFT_PORTAL = registerNoItem("sift_portal",
		SiftPortalBlock::new,
		BlockBehaviour.Properties.of()
			.noCollision()
			.randomTicks()
			.strength(-1.0F)
			.sound(SoundType.GLASS)
			.lightLevel(state -> 12)
			.pushReaction(PushReaction.IMMOVEABLE)
			.noLootTable());
	/**
	 * Fluid block backed by SiftFluids.ICHOR; replaceable lets other blocks be placed into its
	 * space, and it drops nothing.
	 */
	public static final Block ICHOR = registerNoItem("ichor",
		properties -> new LiquidBlock(SiftFluids.ICHOR, properties),
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_BLUE)
			.replaceable()
			.noCollision()
			.strength(100.0F)
			.lightLevel(state -> 6)
			.pushReaction(PushReaction.POPPED)
			.noLootTable()
			.liquid()
			.sound(SoundType.EMPTY));
	/**
	 * Same settings as ICHOR apart from the fluid, a pink map color and light level 9.
	 */
	public static final Block IRIDESCENT_ICHOR = registerNoItem("iridescent_ichor",
		properties -> new LiquidBlock(SiftFluids.IRIDESCENT_ICHOR, properties),
		BlockBehaviour.Properties.of()
			.mapColor(MapColor.COLOR_PINK)
			.replaceable()
			.noCollision()
			.strength(100.0F)
			.lightLevel(state -> 9)
			.pushReaction(PushReaction.POPPED)
			.noLootTable()
			.liquid()
			.sound(SoundType.EMPTY));

	/**
	 * Private constructor: the class only holds static registrations and is never instantiated.
	 */
	private SiftBlocks() {
	}

	/**
	 * Shared stone properties: bass-drum instrument, the correct tool needed for drops, and
	 * caller-given color, hardness, resistance and sound.
	 */
	private static BlockBehaviour.Properties stone(MapColor color, float hardness, float resistance, SoundType sound) {
		return BlockBehaviour.Properties.of()
			.mapColor(color)
			.instrument(NoteBlockInstrument.BASEDRUM)
			.requiresCorrectToolForDrops()
			.strength(hardness, resistance)
			.sound(sound);
	}

	/**
	 * The map color is chosen per state; the hasProperty check means a state without an AXIS
	 * property gets the side color.
	 */
	private static BlockBehaviour.Properties log(MapColor top, MapColor side) {
		return BlockBehaviour.Properties.of()
			.mapColor(state -> state.hasProperty(RotatedPillarBlock.AXIS)
				&& state.getValue(RotatedPillarBlock.AXIS) == Direction.Axis.Y ? top : side)
			.instrument(NoteBlockInstrument.BASS)
			.strength(2.0F)
			.sound(SoundType.CHERRY_WOOD)
			.ignitedByLava();
	}

	/**
	 * Common small-plant settings: replaceable, no collision, instant break, grass sound, random
	 * XZ offset, flammable by lava, popped by pistons.
	 */
	private static BlockBehaviour.Properties plant(MapColor color) {
		return BlockBehaviour.Properties.of()
			.mapColor(color)
			.replaceable()
			.noCollision()
			.instabreak()
			.sound(SoundType.GRASS)
			.offsetType(BlockBehaviour.OffsetType.XZ)
			.ignitedByLava()
			.pushReaction(PushReaction.POPPED);
	}

	/**
	 * Returns exactly the plant() properties, so a tall grass and its short form of the same color
	 * match in every setting.
	 */
	private static BlockBehaviour.Properties tallPlant(MapColor color) {
		return plant(color);
	}

	/**
	 * ofFullCopy takes every property of the base, and the stairs also receive its default state,
	 * so the base must be registered first.
	 */
	private static Block stairs(String name, Block base) {
		return register(name,
			properties -> new StairBlock(base.defaultBlockState(), properties),
			BlockBehaviour.Properties.ofFullCopy(base));
	}

	private static Block slab(String name, Block base) {
		return register(name, SlabBlock::new, BlockBehaviour.Properties.ofFullCopy(base));
	}

	/**
	 * Copies the base properties and adds forceSolidOn.
	 */
	private static Block wall(String name, Block base) {
		return register(name, WallBlock::new, BlockBehaviour.Properties.ofFullCopy(base).forceSolidOn());
	}

	/**
	 * Registers through registerNoItem, then records the block in WITH_ITEMS; list order follows
	 * field declaration order.
	 */
	private static Block register(String name,
		Function<BlockBehaviour.Properties, Block> factory,
		BlockBehaviour.Properties properties) {
		Block block = registerNoItem(name, factory, properties);
		WITH_ITEMS_MUTABLE.add(block);
		return block;
	}

	/**
	 * The id goes into the namespace from RenraDex.id; a name already used in the block registry
	 * would make registration fail.
	 */
	private static Block registerNoItem(String name,
		Function<BlockBehaviour.Properties, Block> factory,
		BlockBehaviour.Properties properties) {
		// The key pairs the block registry with the namespaced id, and Blocks.register builds the
		// block from the factory and registers it under that key.
		ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, RenraDex.id(name));
		return Blocks.register(key, factory, properties);
	}

	/**
	 * Does nothing itself; the first call loads the class, which runs every registration above
	 * exactly once.
	 */
	public static void init() {
		// Loading this class runs the static registrations above.
	}
}

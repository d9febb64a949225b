// Stand-in for Minecraft: net.minecraft.world.level.block.Blocks, as far as the mod calls it.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public final class Blocks {
    public static final Block AIR = register("air", Block::new,
            BlockBehaviour.Properties.of().air().replaceable().noCollision().noLootTable());
    public static final Block STONE = register("stone", Block::new,
            BlockBehaviour.Properties.of().mapColor(MapColor.STONE).instrument(NoteBlockInstrument.BASEDRUM)
                    .requiresCorrectToolForDrops().strength(1.5F, 6.0F));
    /**
     * A plain Block here, not the game's GrassBlock, so it neither spreads nor accepts bonemeal.
     */
    public static final Block GRASS_BLOCK = register("grass_block", Block::new,
            BlockBehaviour.Properties.of().strength(0.6F).sound(SoundType.GRASS));
    public static final Block DIRT = register("dirt", Block::new, BlockBehaviour.Properties.of().strength(0.5F));
    public static final Block NOTE_BLOCK = register("note_block", NoteBlock::new,
            BlockBehaviour.Properties.of().instrument(NoteBlockInstrument.BASS).strength(0.8F).ignitedByLava());
    public static final Block REINFORCED_DEEPSLATE = register("reinforced_deepslate", Block::new,
            BlockBehaviour.Properties.of().mapColor(MapColor.DEEPSLATE).instrument(NoteBlockInstrument.BASEDRUM)
                    .sound(SoundType.DEEPSLATE).strength(55.0F, 1200.0F));
    public static final Block SOUL_LANTERN = register("soul_lantern", LanternBlock::new,
            BlockBehaviour.Properties.of().forceSolidOn().strength(3.5F).lightLevel(state -> 10).noOcclusion()
                    .pushReaction(PushReaction.DESTROY));
    /**
     * A plain Block here, not the game's FireBlock, so it never spreads, burns out or sets
     * entities alight.
     */
    public static final Block FIRE = register("fire", Block::new,
            BlockBehaviour.Properties.of().replaceable().noCollision().instabreak().lightLevel(state -> 15)
                    .pushReaction(PushReaction.DESTROY));
    public static final Block SOUL_FIRE = register("soul_fire", Block::new,
            BlockBehaviour.Properties.of().replaceable().noCollision().instabreak().lightLevel(state -> 10)
                    .pushReaction(PushReaction.DESTROY));
    /**
     * A plain Block here, not the game's JukeboxBlock, so it has no block entity and plays no
     * discs.
     */
    public static final Block JUKEBOX = register("jukebox", Block::new, BlockBehaviour.Properties.of().strength(2.0F, 6.0F));

    private Blocks() {
    }

    public static Block register(ResourceKey<Block> key, Function<BlockBehaviour.Properties, Block> factory,
                                 BlockBehaviour.Properties properties) {
        Block block = factory.apply(properties.setId(key));
        return Registry.register(BuiltInRegistries.BLOCK, key, block);
    }

    private static Block register(String id, Function<BlockBehaviour.Properties, Block> factory,
                                  BlockBehaviour.Properties properties) {
        return register(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(id)), factory, properties);
    }

    public static boolean never(BlockState state, BlockGetter level, BlockPos pos) {
        return false;
    }

    public static boolean never(BlockState state, BlockGetter level, BlockPos pos, EntityType<?> type) {
        return false;
    }

    public static boolean ocelotOrParrot(BlockState state, BlockGetter level, BlockPos pos, EntityType<?> type) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        return id != null && (id.equals(Identifier.withDefaultNamespace("ocelot")) || id.equals(Identifier.withDefaultNamespace("parrot")));
    }
}

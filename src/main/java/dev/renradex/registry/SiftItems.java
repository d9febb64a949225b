/*
 * Registers the mod's items in the built-in item registry as the static fields initialize, then
 * builds one block item for each block in SiftBlocks.WITH_ITEMS in the static block. Each
 * hand-written item goes through register, which makes a key from the path, sets that key on the
 * properties and only then lets the factory build the item. spawnEgg is a shorthand over register.
 * Field initializers and the static block run in textual order on first class load, so the armor
 * material exists before the boots that use it. The song key likewise exists before the disc that
 * names it. init is empty, and calling it only forces that load.
 */
package dev.renradex.registry;

import dev.renradex.RenraDex;
import dev.renradex.item.BottledSoulItem;
import dev.renradex.item.PollenGlobItem;
import dev.renradex.item.SingersEchoItem;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DoublePlantBlock;

/**
 * Items of The Sift. Block items are generated here from {@link SiftBlocks#WITH_ITEMS}.
 */
public final class SiftItems {

    /**
     * Key under EquipmentAssets.ROOT_ID that the material below names as its asset, so equipped
     * Tidestrider pieces resolve their look by this id.
     */
    public static final ResourceKey<EquipmentAsset> TIDESTRIDER_ASSET =
            ResourceKey.create(EquipmentAssets.ROOT_ID, RenraDex.id("tidestrider"));
    /**
     * Arguments in order: durability multiplier, defense per armor piece, enchantability, equip
     * sound, toughness, knockback resistance, repair tag and asset key. Durability scales per
     * piece, so boots get 13 × 18 = 234. With toughness and knockback resistance at zero, only the
     * defense points count.
     */
    public static final ArmorMaterial TIDESTRIDER_MATERIAL =
            new ArmorMaterial(
                    18,
                    Map.of(
                            ArmorType.BOOTS, 2,
                            ArmorType.LEGGINGS, 5,
                            ArmorType.CHESTPLATE, 6,
                            ArmorType.HELMET, 2,
                            ArmorType.BODY, 5
                    ),
                    12,
                    SoundEvents.ARMOR_EQUIP_TURTLE,
                    0.0F,
                    0.0F,
                    SiftTags.Items.REPAIRS_TIDESTRIDER,
                    TIDESTRIDER_ASSET
            );

    /**
     * The item places SiftFluids.ICHOR. craftRemainder leaves an empty bucket in the grid when the
     * filled bucket is used in a recipe.
     */
    public static final Item ICHOR_BUCKET = register("ichor_bucket",
            p -> new BucketItem(SiftFluids.ICHOR, p),
            new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1));

    public static final Item IRIDESCENT_ICHOR_BUCKET = register("iridescent_ichor_bucket",
            p -> new BucketItem(SiftFluids.IRIDESCENT_ICHOR, p),
            new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1));

    /**
     * Using it in a recipe leaves a glass bottle behind, and stacks hold at most 16.
     */
    public static final Item BOTTLED_SOUL = register("bottled_soul", BottledSoulItem::new,
            new Item.Properties().stacksTo(16).craftRemainder(Items.GLASS_BOTTLE).rarity(Rarity.UNCOMMON));

    /**
     * One per stack. It is also the item SiftLoot adds to ancient city chests.
     */
    public static final Item SINGERS_ECHO = register("singers_echo", SingersEchoItem::new,
            new Item.Properties().stacksTo(1).rarity(Rarity.RARE));

    /**
     * A plain Item with default properties: it has no behavior of its own and stacks to the
     * default 64.
     */
    public static final Item BLUB_GEL = register("blub_gel", Item::new, new Item.Properties());

    public static final Item SIFT_CRYSTAL_SHARD = register("sift_crystal_shard", Item::new, new Item.Properties());

    public static final Item SIFTER_SCALE = register("sifter_scale", Item::new, new Item.Properties());

    /**
     * humanoidArmor makes it equippable in the feet slot, taking the BOOTS entry of the material's
     * map (2 defense) and the material's durability.
     */
    public static final Item TIDESTRIDER_BOOTS = register("tidestrider_boots", Item::new,
            new Item.Properties().humanoidArmor(TIDESTRIDER_MATERIAL, ArmorType.BOOTS));

    /**
     * Restores 6 hunger, and saturation comes out as nutrition × modifier × 2 = 6 × 0.6 × 2 = 7.2.
     * Eating also gives Night Vision I (amplifier 0) for 900 ticks, which is 45 seconds, and
     * usingConvertsTo hands back a bowl.
     */
    public static final Item GLOWCAP_STEW = register("glowcap_stew", Item::new,
            new Item.Properties()
                    .stacksTo(1)
                    .food(
                            new FoodProperties.Builder().nutrition(6).saturationModifier(0.6F).build(),
                            Consumables.defaultFood()
                                    .onConsume(new ApplyStatusEffectsConsumeEffect(
                                            new MobEffectInstance(MobEffects.NIGHT_VISION, 900, 0)
                                    ))
                                    .build()
                    )
                    .usingConvertsTo(Items.BOWL));

    public static final Item TIDE_GAUGE = register("tide_gauge", Item::new, new Item.Properties().stacksTo(1));

    public static final Item POLLEN_GLOB = register("pollen_glob", PollenGlobItem::new,
            new Item.Properties().stacksTo(16));

    /**
     * Key into the data-driven jukebox song registry. The disc below stores only this key, so a
     * song entry with this id has to exist in data for the disc to play.
     */
    public static final ResourceKey<JukeboxSong> LULLABY_SONG =
            ResourceKey.create(Registries.JUKEBOX_SONG,
                    RenraDex.id("lullaby"));

    /**
     * jukeboxPlayable ties the disc to LULLABY_SONG, and like the other rare items it stacks to
     * one.
     */
    public static final Item MUSIC_DISC_LULLABY = register("music_disc_lullaby", Item::new,
            new Item.Properties().stacksTo(1).rarity(Rarity.RARE)
                    .jukeboxPlayable(LULLABY_SONG));

    /**
     * Each egg goes through spawnEgg, which records the entity type on the properties before the
     * item is built.
     */
    public static final Item BLUB_SPAWN_EGG = spawnEgg("blub_spawn_egg", SiftEntities.BLUB);
    public static final Item TRILL_SPAWN_EGG = spawnEgg("trill_spawn_egg", SiftEntities.TRILL);
    public static final Item SINGER_SPAWN_EGG = spawnEgg("singer_spawn_egg", SiftEntities.SINGER);
    public static final Item SIFTER_SPAWN_EGG = spawnEgg("sifter_spawn_egg", SiftEntities.SIFTER);
    public static final Item SPROUT_SPAWN_EGG = spawnEgg("sprout_spawn_egg", SiftEntities.SPROUT);
    public static final Item SOUL_WISP_SPAWN_EGG = spawnEgg("soul_wisp_spawn_egg", SiftEntities.SOUL_WISP);
    public static final Item POLLINATOR_SPAWN_EGG = spawnEgg("pollinator_spawn_egg", SiftEntities.POLLINATOR);
    public static final Item NUZZLE_SPAWN_EGG = spawnEgg("nuzzle_spawn_egg", SiftEntities.NUZZLE);
    public static final Item SLABBER_SPAWN_EGG = spawnEgg("slabber_spawn_egg", SiftEntities.SLABBER);
    public static final Item WOBBLE_SPAWN_EGG = spawnEgg("wobble_spawn_egg", SiftEntities.WOBBLE);

    static {
        // Runs after every field above, because static initializers execute in textual order.
        for (Block block : SiftBlocks.WITH_ITEMS) {
            // The item reuses the block's own registry id, so the block has to be registered
            // already and the item ends up with the same path.
            ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, BuiltInRegistries.BLOCK.getKey(block));
            // useBlockDescriptionPrefix gives the item the block's translation key, so one lang
            // entry names both.
            Item.Properties props = new Item.Properties().setId(key).useBlockDescriptionPrefix();
            // Doors and double plants get DoubleHighBlockItem, which handles two-block-tall
            // placement. Every other block gets a plain BlockItem.
            BlockItem item = block instanceof DoorBlock
                    || block instanceof DoublePlantBlock
                    ? new DoubleHighBlockItem(block, props)
                    : new BlockItem(block, props);
            // Puts the block-to-item entry into Item.BY_BLOCK so lookups from the block find this
            // item. Registry.register alone does not fill that map.
            item.registerBlocks(Item.BY_BLOCK, item);
            Registry.register(BuiltInRegistries.ITEM, key, item);
        }
    }

    private SiftItems() {}

    /**
     * The key is set on the properties before the factory runs, because the item constructor reads
     * its id from them. The value returned is the instance now held by the registry.
     */
    private static Item register(String path, Function<Item.Properties, Item> factory, Item.Properties props) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, RenraDex.id(path));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(props.setId(key)));
    }

    /**
     * Shares register's key handling. Only the spawnEgg property, which carries the entity type,
     * differs from a plain item.
     */
    private static Item spawnEgg(String path, EntityType<?> type) {
        return register(path, SpawnEggItem::new, new Item.Properties().spawnEgg(type));
    }

    /**
     * Calling this forces the class to load, and loading runs every registration above.
     */
    public static void init() {
        // registration happens in the static initializers above
    }
}

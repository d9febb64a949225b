// Stand-in for Minecraft: net.minecraft.world.item.Items, as far as the mod calls it.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.material.Fluids;

public class Items {
    public static final Item AIR = register("air");
    public static final Item AMETHYST_CLUSTER = register("amethyst_cluster");
    public static final Item ARMADILLO_SCUTE = register("armadillo_scute");
    public static final Item BONE_MEAL = register("bone_meal", BoneMealItem::new, new Item.Properties());
    public static final Item BOWL = register("bowl");
    public static final Item BUCKET = register("bucket", p -> new BucketItem(Fluids.EMPTY, p), new Item.Properties().stacksTo(16));
    public static final Item CHERRY_BUTTON = register("cherry_button");
    public static final Item CHERRY_LEAVES = register("cherry_leaves");
    public static final Item CHERRY_LOG = register("cherry_log");
    public static final Item CHERRY_SAPLING = register("cherry_sapling");
    public static final Item CLOCK = register("clock");
    public static final Item ECHO_SHARD = register("echo_shard");
    /**
     * A plain item here, so it lights nothing, unlike Minecraft's flint and steel.
     */
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", Item::new, new Item.Properties().durability(64));
    public static final Item GLASS_BOTTLE = register("glass_bottle");
    /**
     * A plain item, so it places no lava, unlike Minecraft's lava bucket.
     */
    public static final Item LAVA_BUCKET = register("lava_bucket", Item::new, new Item.Properties().stacksTo(1));
    /**
     * Not edible here, though Minecraft's stew is food that leaves a bowl.
     */
    public static final Item MUSHROOM_STEW = register("mushroom_stew", Item::new, new Item.Properties().stacksTo(1));
    /**
     * No jukebox song is set, so it does not play in a jukebox as it does in Minecraft.
     */
    public static final Item MUSIC_DISC_LAVA_CHICKEN = register("music_disc_lava_chicken", Item::new, new Item.Properties().stacksTo(1));
    public static final Item RECOVERY_COMPASS = register("recovery_compass");
    public static final Item RED_MUSHROOM = register("red_mushroom");
    public static final Item REINFORCED_DEEPSLATE = register("reinforced_deepslate");
    public static final Item SCULK = register("sculk");
    public static final Item SHEARS = register("shears", Item::new, new Item.Properties().durability(238));
    public static final Item SLIME_BLOCK = register("slime_block");
    public static final Item TALL_GRASS = register("tall_grass");
    public static final Item TORCHFLOWER = register("torchflower");
    public static final Item TURTLE_HELMET = register("turtle_helmet", Item::new, new Item.Properties().stacksTo(1));

    private static Item register(String id) {
        return register(id, Item::new, new Item.Properties());
    }

    public static Item register(String id, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(id));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }
}

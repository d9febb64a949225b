// Stand-in for Minecraft: net.minecraft.world.item.CreativeModeTabs, as far as the mod calls it.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = create("building_blocks");
    public static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = create("natural_blocks");
    public static final ResourceKey<CreativeModeTab> REDSTONE_BLOCKS = create("redstone_blocks");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = create("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> COMBAT = create("combat");
    public static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = create("food_and_drinks");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = create("ingredients");
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = create("spawn_eggs");

    private static ResourceKey<CreativeModeTab> create(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(name));
    }

    public static List<ItemStack> vanillaStacks(ResourceKey<CreativeModeTab> tab) {
        return vanillaItems(tab).stream().map(ItemStack::new).toList();
    }

    /**
     * Minecraft's tabs hold far more items; this gives only these few, and an empty list for any
     * other key.
     */
    private static List<Item> vanillaItems(ResourceKey<CreativeModeTab> tab) {
        if (tab == BUILDING_BLOCKS) return List.of(Items.CHERRY_BUTTON, Items.REINFORCED_DEEPSLATE);
        if (tab == NATURAL_BLOCKS) return List.of(Items.SCULK, Items.CHERRY_LOG, Items.CHERRY_LEAVES, Items.CHERRY_SAPLING,
                Items.TALL_GRASS, Items.TORCHFLOWER, Items.RED_MUSHROOM, Items.AMETHYST_CLUSTER);
        if (tab == REDSTONE_BLOCKS) return List.of(Items.SLIME_BLOCK);
        if (tab == TOOLS_AND_UTILITIES) return List.of(Items.LAVA_BUCKET, Items.CLOCK, Items.MUSIC_DISC_LAVA_CHICKEN, Items.RECOVERY_COMPASS);
        if (tab == COMBAT) return List.of(Items.TURTLE_HELMET);
        if (tab == FOOD_AND_DRINKS) return List.of(Items.MUSHROOM_STEW);
        if (tab == INGREDIENTS) return List.of(Items.ECHO_SHARD, Items.ARMADILLO_SCUTE);
        return List.of();
    }
}

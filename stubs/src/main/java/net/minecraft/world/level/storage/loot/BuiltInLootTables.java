// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.BuiltInLootTables, as far as the mod calls it, with the stand-in's own built-in tables.
package net.minecraft.world.level.storage.loot;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.entries.EmptyLootItem;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

public class BuiltInLootTables {
    public static final ResourceKey<LootTable> ANCIENT_CITY =
            ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace("chests/ancient_city"));

    public static Map<ResourceKey<LootTable>, LootTable.Builder> builtInTables() {
        Map<ResourceKey<LootTable>, LootTable.Builder> tables = new LinkedHashMap<>();
        // This pool yields only echo shards or nothing over two rolls, while Minecraft's ancient
        // city chest table draws from many more items.
        tables.put(ANCIENT_CITY, LootTable.lootTable().withPool(LootPool.lootPool()
                .setRolls(ContextIntProviders.exactly(2))
                .add(LootItem.lootTableItem(Items.ECHO_SHARD).setWeight(1))
                .add(EmptyLootItem.emptyItem().setWeight(1))));
        return tables;
    }
}

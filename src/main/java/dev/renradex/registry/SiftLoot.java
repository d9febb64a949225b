/*
 * Adds one extra pool to the ancient city loot table through Fabric's loot table modify event,
 * once init has registered the listener.
 */
package dev.renradex.registry;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.EmptyLootItem;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

/** Inject a rare Singer's Echo into vanilla ancient city loot. */
public final class SiftLoot {

    private SiftLoot() {}

    public static void init() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // Leaves alone any table a datapack has replaced, and every table other than the
            // ancient city one.
            if (!source.isBuiltin() || !key.equals(BuiltInLootTables.ANCIENT_CITY)) return;
            // One roll with weights 1 to 2, so the Echo drops with a 1/3 chance per generated
            // chest and the empty entry wins otherwise.
            tableBuilder.withPool(LootPool.lootPool()
                    .setRolls(ContextIntProviders.exactly(1))
                    .add(LootItem.lootTableItem(SiftItems.SINGERS_ECHO).setWeight(1))
                    .add(EmptyLootItem.emptyItem().setWeight(2))
            );
        });
    }
}

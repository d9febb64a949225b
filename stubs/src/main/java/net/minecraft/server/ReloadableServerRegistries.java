// Stand-in for Minecraft: net.minecraft.server.ReloadableServerRegistries, as far as the host's loot lookups need it.
package net.minecraft.server;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {
    }

    public static class Holder {
        private Registry<LootTable> lootTables;

        void setLootTables(Registry<LootTable> lootTables) {
            this.lootTables = lootTables;
        }

        public LootTable getLootTable(ResourceKey<LootTable> key) {
            // Before loadLootTables has run, every key gives LootTable.EMPTY.
            LootTable table = lootTables == null ? null : lootTables.getValue(key);
            return table != null ? table : LootTable.EMPTY;
        }
    }
}

// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.LootTable, as far as the mod calls it, plus reading one from JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private final List<LootPool> pools;

    private LootTable(List<LootPool> pools) {
        this.pools = pools;
    }

    public List<LootPool> getPools() {
        return pools;
    }

    /**
     * Items come only from each pool's addRandomItems with the given random here; the game's
     * version takes loot parameters, applies the table's functions and splits stacks larger than
     * their maximum size.
     */
    public List<ItemStack> getRandomItems(RandomSource random) {
        List<ItemStack> out = new ArrayList<>();
        for (LootPool pool : pools) {
            pool.addRandomItems(out::add, random);
        }
        return out;
    }

    public static Builder lootTable() {
        return new Builder();
    }

    public static Builder fromJson(JsonObject json) {
        Builder builder = lootTable();
        if (json.has("pools")) {
            for (JsonElement pool : json.getAsJsonArray("pools")) {
                builder.withPool(LootPool.fromJson(pool.getAsJsonObject()));
            }
        }
        return builder;
    }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool.build());
            return this;
        }

        public LootTable build() {
            return new LootTable(List.copyOf(pools));
        }
    }
}

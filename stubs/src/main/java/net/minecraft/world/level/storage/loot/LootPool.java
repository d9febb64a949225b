// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.LootPool, as far as the mod calls it, plus reading one from JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.EmptyLootItem;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

public class LootPool {
    private final ContextIntProvider rolls;
    private final List<LootPoolEntryContainer> entries;

    private LootPool(ContextIntProvider rolls, List<LootPoolEntryContainer> entries) {
        this.rolls = rolls;
        this.entries = entries;
    }

    public List<LootPoolEntryContainer> getEntries() {
        return entries;
    }

    /**
     * Each roll picks one entry by weight alone, with no conditions, bonus rolls, luck or item
     * functions, which Minecraft's pool applies.
     */
    public void addRandomItems(Consumer<ItemStack> output, RandomSource random) {
        int totalWeight = 0;
        for (LootPoolEntryContainer entry : entries) {
            totalWeight += entry.getWeight();
        }
        if (totalWeight <= 0) {
            return;
        }
        int count = rolls.getInt(random);
        for (int i = 0; i < count; i++) {
            int pick = random.nextInt(totalWeight);
            for (LootPoolEntryContainer entry : entries) {
                pick -= entry.getWeight();
                if (pick < 0) {
                    ItemStack stack = entry.createItemStack();
                    if (!stack.isEmpty()) {
                        output.accept(stack);
                    }
                    break;
                }
            }
        }
    }

    public static Builder lootPool() {
        return new Builder();
    }

    /**
     * Only constant rolls and item or empty entries are read here, while Minecraft also accepts
     * ranged rolls, conditions, functions and other entry types, which throw or misread here.
     */
    static Builder fromJson(JsonObject json) {
        JsonElement rolls = json.get("rolls");
        int count = rolls == null ? 1
                : rolls.isJsonObject() ? rolls.getAsJsonObject().get("value").getAsNumber().intValue()
                : rolls.getAsNumber().intValue();
        Builder builder = lootPool().setRolls(ContextIntProviders.exactly(count));
        for (JsonElement element : json.getAsJsonArray("entries")) {
            JsonObject entry = element.getAsJsonObject();
            String type = entry.get("type").getAsString();
            int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
            if (type.equals("minecraft:item") || type.equals("item")) {
                Identifier id = Identifier.parse(entry.get("name").getAsString());
                Item item = BuiltInRegistries.ITEM.getValue(id);
                if (item == null) {
                    throw new IllegalStateException("Unknown item in loot table: " + id);
                }
                builder.add(LootItem.lootTableItem(item).setWeight(weight));
            } else if (type.equals("minecraft:empty") || type.equals("empty")) {
                builder.add(EmptyLootItem.emptyItem().setWeight(weight));
            } else {
                throw new IllegalStateException("Unsupported loot entry type: " + type);
            }
        }
        return builder;
    }

    public static class Builder {
        private ContextIntProvider rolls = ContextIntProviders.exactly(1);
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();

        public Builder setRolls(ContextIntProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder add(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool build() {
            return new LootPool(rolls, List.copyOf(entries));
        }
    }
}

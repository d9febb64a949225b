// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.entries.LootItem, as far as the mod calls it.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class LootItem extends LootPoolEntryContainer {
    private final Item item;

    private LootItem(Item item, int weight) {
        super(weight);
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Always a one-item stack here; the game's entry also applies its item functions, such as a
     * set count.
     */
    @Override
    public ItemStack createItemStack() {
        return new ItemStack(item);
    }

    public static Builder lootTableItem(ItemLike item) {
        return new Builder(item.asItem());
    }

    public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final Item item;

        private Builder(Item item) {
            this.item = item;
        }

        @Override
        public LootItem build() {
            return new LootItem(item, weight);
        }
    }
}

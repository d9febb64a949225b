// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.entries.EmptyLootItem, as far as the mod calls it.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.ItemStack;

public class EmptyLootItem extends LootPoolEntryContainer {
    private EmptyLootItem(int weight) {
        super(weight);
    }

    /**
     * Gives an empty stack here, while the game's empty entry adds no stack at all.
     */
    @Override
    public ItemStack createItemStack() {
        return ItemStack.EMPTY;
    }

    public static Builder emptyItem() {
        return new Builder();
    }

    public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
        @Override
        public EmptyLootItem build() {
            return new EmptyLootItem(weight);
        }
    }
}

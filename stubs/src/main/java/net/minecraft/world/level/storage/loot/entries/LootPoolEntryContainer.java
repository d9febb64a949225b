// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer, the weighted entry of a pool.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.ItemStack;

public abstract class LootPoolEntryContainer {
    /**
     * Every entry carries a weight here; in the game, weight, together with quality, belongs only
     * to singleton entries.
     */
    private final int weight;

    protected LootPoolEntryContainer(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    public abstract ItemStack createItemStack();

    public abstract static class Builder<T extends Builder<T>> {
        protected int weight = 1;

        @SuppressWarnings("unchecked")
        public T setWeight(int weight) {
            this.weight = weight;
            return (T) this;
        }

        public abstract LootPoolEntryContainer build();
    }
}

// Stand-in for Minecraft: net.minecraft.util.random.WeightedList, as far as the mod calls it.
package net.minecraft.util.random;

import java.util.List;
import java.util.Optional;

import net.minecraft.util.RandomSource;

public final class WeightedList<E> {
    private final List<Weighted<E>> items;
    private final int totalWeight;

    private WeightedList(List<Weighted<E>> items) {
        this.items = List.copyOf(items);
        this.totalWeight = items.stream().mapToInt(Weighted::weight).sum();
    }

    public static <E> WeightedList<E> of() {
        return new WeightedList<>(List.of());
    }

    public static <E> WeightedList<E> of(E value) {
        return new WeightedList<>(List.of(new Weighted<>(value, 1)));
    }

    public Optional<E> getRandom(RandomSource random) {
        if (totalWeight <= 0) return Optional.empty();
        int pick = random.nextInt(totalWeight);
        for (Weighted<E> item : items) {
            pick -= item.weight();
            if (pick < 0) return Optional.of(item.value());
        }
        return Optional.empty();
    }

    /**
     * Takes any weight, while Minecraft's Weighted rejects negative ones.
     */
    public record Weighted<E>(E value, int weight) {
    }
}

// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.Property, as far as the mod calls it.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    /**
     * Value names come from toString here, while in Minecraft each property type supplies its own
     * value names.
     */
    public String getName(T value) {
        return value.toString();
    }

    public Optional<T> getValue(String valueName) {
        return values.stream().filter(v -> getName(v).equals(valueName)).findFirst();
    }

    @Override
    public String toString() {
        return name;
    }
}

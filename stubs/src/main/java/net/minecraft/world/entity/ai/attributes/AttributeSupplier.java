// Stand-in for Minecraft: net.minecraft.world.entity.ai.attributes.AttributeSupplier, as far as the mod calls it.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> values;

    private AttributeSupplier(Map<Holder<Attribute>, Double> values) {
        this.values = Map.copyOf(values);
    }

    public static Builder builder() {
        return new Builder();
    }

    public double getValue(Holder<Attribute> attribute) {
        Double value = this.values.get(attribute);
        // A missing attribute falls back to its default here, whereas Minecraft's
        // AttributeSupplier throws instead.
        return value != null ? value : attribute.value().getDefaultValue();
    }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> values = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute) {
            return this.add(attribute, attribute.value().getDefaultValue());
        }

        public Builder add(Holder<Attribute> attribute, double value) {
            this.values.put(attribute, value);
            return this;
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(this.values);
        }
    }
}

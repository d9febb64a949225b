// Stand-in for Minecraft: net.minecraft.world.entity.ai.attributes.AttributeMap, as far as the mod calls it.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

import org.jspecify.annotations.Nullable;

/** The attributes of one living entity, made from its type's supplier. */
public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.values().forEach((attribute, value) -> this.instances.put(attribute, new AttributeInstance(attribute, value)));
    }

    public @Nullable AttributeInstance getInstance(Holder<Attribute> attribute) {
        return this.instances.get(attribute);
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return this.instances.containsKey(attribute);
    }

    /** The entity's value, or the attribute's default when the entity lacks it. */
    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = this.instances.get(attribute);
        return instance != null ? instance.getValue() : attribute.value().getDefaultValue();
    }
}

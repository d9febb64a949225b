// Stand-in for Minecraft: net.minecraft.world.entity.ai.attributes.AttributeInstance, as far as the mod calls it.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

/** One attribute of one entity; its value is its base value (the stand-in has no modifiers). */
public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Holder<Attribute> getAttribute() {
        return this.attribute;
    }

    public double getBaseValue() {
        return this.baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getValue() {
        return this.baseValue;
    }
}

// Stand-in for Minecraft: net.minecraft.world.entity.ai.attributes.Attribute, as far as the mod calls it.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public String toString() {
        return "Attribute{" + this.descriptionId + "}";
    }
}

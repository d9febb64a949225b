// Stand-in for Minecraft: net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty, as far as the mod calls it.
package net.minecraft.client.renderer.item.properties.numeric;

public interface RangeSelectItemModelProperty {

}

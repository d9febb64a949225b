// Stand-in for Minecraft: net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperties, as far as the mod calls it.
package net.minecraft.client.renderer.item.properties.numeric;

import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class RangeSelectItemModelProperties {
    public static final Map<Identifier, MapCodec<? extends RangeSelectItemModelProperty>> ID_MAPPER = new LinkedHashMap<>();

    private RangeSelectItemModelProperties() {}
}

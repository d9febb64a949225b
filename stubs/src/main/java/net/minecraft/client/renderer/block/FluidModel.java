// Stand-in for Minecraft: net.minecraft.client.renderer.block.FluidModel, as far as the mod calls it.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.sprite.Material;

import org.jspecify.annotations.Nullable;

public class FluidModel {
    public record Unbaked(Material stillMaterial, Material flowingMaterial, @Nullable Material overlayMaterial,
                          @Nullable Material extraMaterial) {
    }
}

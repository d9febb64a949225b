// Stand-in for Minecraft: net.minecraft.client.renderer.entity.RenderLayerParent, as far as the mod calls it.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<S,M> {

}

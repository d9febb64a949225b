// Stand-in for Minecraft: net.minecraft.client.renderer.entity.layers.EyesLayer, as far as the mod calls it.
package net.minecraft.client.renderer.entity.layers;

public abstract class EyesLayer<S,M> {

}

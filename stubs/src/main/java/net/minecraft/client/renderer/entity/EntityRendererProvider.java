// Stand-in for Minecraft: net.minecraft.client.renderer.entity.EntityRendererProvider, as far as the mod calls it.
package net.minecraft.client.renderer.entity;

public interface EntityRendererProvider<T> {

}

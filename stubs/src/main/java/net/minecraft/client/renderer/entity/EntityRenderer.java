// Stand-in for Minecraft: net.minecraft.client.renderer.entity.EntityRenderer, as far as the mod calls it.
package net.minecraft.client.renderer.entity;

public abstract class EntityRenderer<T,S> {

}

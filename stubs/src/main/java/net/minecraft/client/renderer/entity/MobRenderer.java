// Stand-in for Minecraft: net.minecraft.client.renderer.entity.MobRenderer, as far as the mod calls it.
package net.minecraft.client.renderer.entity;

public abstract class MobRenderer<T,S,M> {

}

// Stand-in for Minecraft: net.minecraft.client.renderer.entity.ThrownItemRenderer, as far as the mod calls it.
package net.minecraft.client.renderer.entity;

public class ThrownItemRenderer<T> {

}

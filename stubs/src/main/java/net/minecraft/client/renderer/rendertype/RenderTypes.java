// Stand-in for Minecraft: net.minecraft.client.renderer.rendertype.RenderTypes, as far as the mod calls it.
package net.minecraft.client.renderer.rendertype;

public class RenderTypes {

}

// Stand-in for Minecraft: net.minecraft.client.renderer.texture.OverlayTexture, as far as the mod calls it.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {

}

// Stand-in for Minecraft: net.minecraft.client.renderer.rendertype.RenderType, as far as the mod calls it.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

/** A named way of drawing, with the texture it samples. */
public record RenderType(String name, Identifier texture) {
}

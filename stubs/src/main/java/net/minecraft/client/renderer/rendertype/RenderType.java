// Stand-in for Minecraft: net.minecraft.client.renderer.rendertype.RenderType, as far as the mod calls it.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
}

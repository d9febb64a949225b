// Stand-in for Minecraft: net.minecraft.client.renderer.texture.TextureAtlasSprite, as far as the mod calls it.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier name) {
}

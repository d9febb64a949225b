// Stand-in for Minecraft: net.minecraft.client.resources.model.sprite.Material, as far as the mod calls it.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

/** A sprite named by its texture id (under textures/, without the .png). */
public record Material(Identifier texture) {
}

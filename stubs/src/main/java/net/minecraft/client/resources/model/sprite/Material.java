// Stand-in for Minecraft: net.minecraft.client.resources.model.sprite.Material, as far as the mod calls it.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

public record Material(Identifier texture) {
}

// Stand-in for Minecraft: net.minecraft.advancements.AdvancementHolder, as far as the mod calls it.
package net.minecraft.advancements;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, Advancement value) {
}

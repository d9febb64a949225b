// Stand-in for Minecraft: net.minecraft.world.item.Rarity, as far as the mod calls it.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}

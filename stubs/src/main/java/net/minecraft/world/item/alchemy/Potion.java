// Stand-in for Minecraft: net.minecraft.world.item.alchemy.Potion, as far as PotionContents names it.
package net.minecraft.world.item.alchemy;

public class Potion {
}

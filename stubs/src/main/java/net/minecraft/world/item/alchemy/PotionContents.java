// Stand-in for Minecraft: net.minecraft.world.item.alchemy.PotionContents, as far as the mod calls it.
package net.minecraft.world.item.alchemy;

public class PotionContents {

}

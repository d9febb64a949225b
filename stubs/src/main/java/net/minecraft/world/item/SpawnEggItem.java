// Stand-in for Minecraft: net.minecraft.world.item.SpawnEggItem, as far as the mod calls it.
package net.minecraft.world.item;

public class SpawnEggItem {

}

// Stand-in for Minecraft: net.minecraft.world.item.BucketItem, as far as the mod calls it.
package net.minecraft.world.item;

public class BucketItem {

}

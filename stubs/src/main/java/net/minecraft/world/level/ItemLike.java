// Stand-in for Minecraft: net.minecraft.world.level.ItemLike, as far as the stand-in's items need it.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}

// Stand-in for Minecraft: net.minecraft.world.entity.ItemOwner, as far as the mod calls it.
package net.minecraft.world.entity;

public interface ItemOwner {

}

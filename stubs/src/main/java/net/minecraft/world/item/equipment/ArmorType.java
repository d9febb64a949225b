// Stand-in for Minecraft: net.minecraft.world.item.equipment.ArmorType, as far as the mod calls it.
package net.minecraft.world.item.equipment;

public enum ArmorType {
    ;
}

// Stand-in for Minecraft: net.minecraft.world.item.equipment.EquipmentAssets, as far as the mod calls it.
package net.minecraft.world.item.equipment;

public interface EquipmentAssets {

}

// Stand-in for Minecraft: net.minecraft.world.item.equipment.ArmorMaterial, as far as the mod calls it.
package net.minecraft.world.item.equipment;

public class ArmorMaterial {

}

// Stand-in for Minecraft: net.minecraft.world.entity.EquipmentSlot, as far as the mod calls it.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD,
    BODY
}

// Stand-in for Minecraft: net.minecraft.world.item.equipment.ArmorType, as far as the mod calls it.
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

/**
 * Keeps only the slot here; Minecraft's ArmorType also carries a durability unit and a name.
 */
public enum ArmorType {
    HELMET(EquipmentSlot.HEAD),
    CHESTPLATE(EquipmentSlot.CHEST),
    LEGGINGS(EquipmentSlot.LEGS),
    BOOTS(EquipmentSlot.FEET),
    BODY(EquipmentSlot.BODY);

    private final EquipmentSlot slot;

    ArmorType(EquipmentSlot slot) {
        this.slot = slot;
    }

    public EquipmentSlot getSlot() {
        return slot;
    }
}

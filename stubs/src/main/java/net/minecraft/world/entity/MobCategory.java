// Stand-in for Minecraft: net.minecraft.world.entity.MobCategory, as far as the mod calls it.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    CREATURE,
    AMBIENT,
    MISC
}

// Stand-in for Minecraft: net.minecraft.world.entity.MoverType, as far as the mod calls it.
package net.minecraft.world.entity;

public enum MoverType {
    SELF,
    PLAYER
}

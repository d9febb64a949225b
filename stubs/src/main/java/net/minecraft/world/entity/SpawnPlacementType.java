// Stand-in for Minecraft: net.minecraft.world.entity.SpawnPlacementType, as far as the mod calls it.
package net.minecraft.world.entity;

public interface SpawnPlacementType {
}

// Stand-in for Minecraft: net.minecraft.world.entity.SpawnPlacementTypes, as far as the mod calls it.
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
    SpawnPlacementType NO_RESTRICTIONS = new SpawnPlacementType() {
    };
    SpawnPlacementType ON_GROUND = new SpawnPlacementType() {
    };
}

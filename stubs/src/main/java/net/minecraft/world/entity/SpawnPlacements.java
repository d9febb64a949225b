// Stand-in for Minecraft: net.minecraft.world.entity.SpawnPlacements, as far as the mod calls it.
package net.minecraft.world.entity;

public class SpawnPlacements {

}

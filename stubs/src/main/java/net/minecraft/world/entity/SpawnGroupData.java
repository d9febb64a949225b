// Stand-in for Minecraft: net.minecraft.world.entity.SpawnGroupData, as far as the mod calls it.
package net.minecraft.world.entity;

/** Data shared by the members of one spawned group. */
public interface SpawnGroupData {
}

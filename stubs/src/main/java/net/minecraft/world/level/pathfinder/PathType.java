// Stand-in for Minecraft: net.minecraft.world.level.pathfinder.PathType, as far as the mod calls it.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    LAVA,
    DAMAGING_IN_NEIGHBOR
}

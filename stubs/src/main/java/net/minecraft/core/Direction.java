// Stand-in for Minecraft: net.minecraft.core.Direction, as far as the mod calls it.
package net.minecraft.core;

public enum Direction {
    ;
}

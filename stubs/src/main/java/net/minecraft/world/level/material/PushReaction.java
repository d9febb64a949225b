// Stand-in for Minecraft: net.minecraft.world.level.material.PushReaction, as far as the mod calls it.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL,
    DESTROY,
    POPPED,
    IMMOVEABLE
}

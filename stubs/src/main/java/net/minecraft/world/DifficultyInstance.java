// Stand-in for Minecraft: net.minecraft.world.DifficultyInstance, as far as the mod calls it.
package net.minecraft.world;

/**
 * Empty here; the game's class carries difficulty values.
 */
public class DifficultyInstance {
}

// Stand-in for Minecraft: net.minecraft.world.level.Level, as far as the mod calls it.
package net.minecraft.world.level;

public abstract class Level {

}

// Stand-in for Minecraft: net.minecraft.world.level.WorldGenLevel, as far as the mod calls it.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}

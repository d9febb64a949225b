// Stand-in for Minecraft: net.minecraft.world.level.WorldGenLevel, as far as the mod calls it.
package net.minecraft.world.level;

/** What features place into; the stand-in's ServerLevel is one, so a feature places straight into a level. */
public interface WorldGenLevel extends ServerLevelAccessor {
}

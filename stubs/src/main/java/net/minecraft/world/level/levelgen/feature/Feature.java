// Stand-in for Minecraft: net.minecraft.world.level.levelgen.feature.Feature, as far as the mod calls it.
package net.minecraft.world.level.levelgen.feature;

public interface Feature {

}

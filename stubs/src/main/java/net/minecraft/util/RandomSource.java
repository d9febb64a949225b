// Stand-in for Minecraft: net.minecraft.util.RandomSource, as far as the mod calls it.
package net.minecraft.util;

public interface RandomSource {

}

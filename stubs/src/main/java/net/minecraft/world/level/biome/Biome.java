// Stand-in for Minecraft: net.minecraft.world.level.biome.Biome, as far as the mod calls it.
package net.minecraft.world.level.biome;

public class Biome {

}

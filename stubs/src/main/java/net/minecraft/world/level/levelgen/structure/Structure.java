// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.Structure, as far as the mod calls it.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}

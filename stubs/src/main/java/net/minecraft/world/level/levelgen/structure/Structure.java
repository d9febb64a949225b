// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.Structure, as far as the mod calls it.
package net.minecraft.world.level.levelgen.structure;

/** A structure kind; the server registers the built-in ones in the level's structure registry. */
public class Structure {
}

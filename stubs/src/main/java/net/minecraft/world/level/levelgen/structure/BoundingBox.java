// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.BoundingBox, as far as the mod calls it.
package net.minecraft.world.level.levelgen.structure;

public class BoundingBox {

}

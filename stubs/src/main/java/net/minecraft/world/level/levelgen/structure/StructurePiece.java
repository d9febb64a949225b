// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.StructurePiece, as far as the mod calls it.
package net.minecraft.world.level.levelgen.structure;

public class StructurePiece {
    protected final BoundingBox boundingBox;

    public StructurePiece(BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }
}

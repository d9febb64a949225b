// Stand-in for Minecraft: net.minecraft.world.level.StructureManager, as far as the mod calls it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Knows only the starts given to addStart and returns the first valid one of that structure with a
 * piece containing the position, or INVALID_START.
 */
public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    public void addStart(StructureStart start) {
        starts.add(start);
    }

    public StructureStart getStructureAt(BlockPos pos, Structure structure) {
        for (StructureStart start : starts) {
            if (start.getStructure() != structure || !start.isValid()) continue;
            for (StructurePiece piece : start.getPieces()) {
                if (piece.getBoundingBox().isInside(pos)) return start;
            }
        }
        return StructureStart.INVALID_START;
    }
}

// Stand-in for Minecraft: net.minecraft.core.SectionPos, as far as the mod calls it.
package net.minecraft.core;

public final class SectionPos {
    private SectionPos() {
    }

    public static int blockToSectionCoord(int coord) {
        return coord >> 4;
    }

}

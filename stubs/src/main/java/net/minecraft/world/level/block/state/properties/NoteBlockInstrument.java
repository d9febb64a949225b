// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.NoteBlockInstrument, as far as the mod calls it.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument {
    HARP,
    BASEDRUM,
    BASS,
    CHIME,
    COW_BELL
}

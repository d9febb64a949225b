// Stand-in for Minecraft: net.minecraft.sounds.SoundSource, as far as the mod calls it.
package net.minecraft.sounds;

/**
 * The game's enum also has MASTER, MUSIC, WEATHER and VOICE, which are absent here.
 */
public enum SoundSource {
    RECORDS,
    BLOCKS,
    HOSTILE,
    NEUTRAL,
    PLAYERS,
    AMBIENT;
}

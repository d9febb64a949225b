// Stand-in for Minecraft: net.minecraft.world.level.GameType, as far as the host's players need it.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    SPECTATOR
}

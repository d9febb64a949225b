// Stand-in for Minecraft: net.minecraft.world.level.gamerules.GameRule, as far as the mod calls it.
package net.minecraft.world.level.gamerules;

public record GameRule<T>(String id, T defaultValue) {
}

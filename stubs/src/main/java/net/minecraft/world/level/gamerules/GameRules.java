// Stand-in for Minecraft: net.minecraft.world.level.gamerules.GameRules, as far as the mod calls it.
package net.minecraft.world.level.gamerules;

public class GameRules {

}

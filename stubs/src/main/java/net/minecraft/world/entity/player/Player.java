// Stand-in for Minecraft: net.minecraft.world.entity.player.Player, as far as the mod calls it.
package net.minecraft.world.entity.player;

public abstract class Player {

}

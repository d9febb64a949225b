// Stand-in for Minecraft: net.minecraft.world.level.gameevent.GameEvent, as far as the mod calls it.
package net.minecraft.world.level.gameevent;

public class GameEvent {

}

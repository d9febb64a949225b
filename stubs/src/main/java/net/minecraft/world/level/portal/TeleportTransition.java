// Stand-in for Minecraft: net.minecraft.world.level.portal.TeleportTransition, as far as the mod calls it.
package net.minecraft.world.level.portal;

public class TeleportTransition {

}

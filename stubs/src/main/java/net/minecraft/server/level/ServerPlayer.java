// Stand-in for Minecraft: net.minecraft.server.level.ServerPlayer, as far as the mod calls it.
package net.minecraft.server.level;

public class ServerPlayer {

}

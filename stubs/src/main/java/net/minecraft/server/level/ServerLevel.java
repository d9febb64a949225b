// Stand-in for Minecraft: net.minecraft.server.level.ServerLevel, as far as the mod calls it.
package net.minecraft.server.level;

public class ServerLevel {

}

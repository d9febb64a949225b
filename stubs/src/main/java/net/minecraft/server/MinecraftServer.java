// Stand-in for Minecraft: net.minecraft.server.MinecraftServer, as far as the mod calls it.
package net.minecraft.server;

public class MinecraftServer {

}

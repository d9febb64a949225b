// Stand-in for Minecraft: net.minecraft.client.multiplayer.ClientLevel, as far as the mod calls it.
package net.minecraft.client.multiplayer;

public class ClientLevel {

}

// Stand-in for Minecraft: net.minecraft.client.Minecraft, as far as the mod calls it.
package net.minecraft.client;

public class Minecraft {

}

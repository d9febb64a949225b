// Stand-in for Minecraft: net.minecraft.resources.Identifier, as far as the mod calls it.
package net.minecraft.resources;

public class Identifier {

}

// Stand-in for Minecraft: net.minecraft.core.registries.Registries, as far as the mod calls it.
package net.minecraft.core.registries;

public class Registries {

}

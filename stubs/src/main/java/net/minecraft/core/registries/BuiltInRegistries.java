// Stand-in for Minecraft: net.minecraft.core.registries.BuiltInRegistries, as far as the mod calls it.
package net.minecraft.core.registries;

public class BuiltInRegistries {

}

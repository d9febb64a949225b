// Stand-in for Minecraft: net.minecraft.resources.ResourceKey, as far as the mod calls it.
package net.minecraft.resources;

public class ResourceKey<T> {

}

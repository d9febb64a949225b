// Stand-in for Minecraft: net.minecraft.core.Registry, as far as the mod calls it.
package net.minecraft.core;

public interface Registry<T> {

}

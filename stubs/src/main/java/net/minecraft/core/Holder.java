// Stand-in for Minecraft: net.minecraft.core.Holder, as far as the mod calls it.
package net.minecraft.core;

public interface Holder<T> {

}

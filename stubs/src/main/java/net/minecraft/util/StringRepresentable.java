// Stand-in for Minecraft: net.minecraft.util.StringRepresentable, as far as the mod calls it.
package net.minecraft.util;

public interface StringRepresentable {

}

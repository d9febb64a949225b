// Stand-in for Minecraft: net.minecraft.core.UUIDUtil, as far as the mod calls it.
package net.minecraft.core;

public class UUIDUtil {

}

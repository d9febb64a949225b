// Stand-in for Minecraft: net.minecraft.core.SectionPos, as far as the mod calls it.
package net.minecraft.core;

public class SectionPos {

}

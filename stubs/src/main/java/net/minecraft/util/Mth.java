// Stand-in for Minecraft: net.minecraft.util.Mth, as far as the mod calls it.
package net.minecraft.util;

public class Mth {

}

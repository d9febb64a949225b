// Stand-in for Minecraft: net.minecraft.util.random.WeightedList, as far as the mod calls it.
package net.minecraft.util.random;

public class WeightedList<E> {

}

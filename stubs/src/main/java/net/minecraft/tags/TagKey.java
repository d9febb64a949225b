// Stand-in for Minecraft: net.minecraft.tags.TagKey, as far as the mod calls it.
package net.minecraft.tags;

public class TagKey<T> {

}

// Stand-in for Minecraft: net.minecraft.tags.BlockTags, as far as the mod calls it.
package net.minecraft.tags;

public class BlockTags {

}

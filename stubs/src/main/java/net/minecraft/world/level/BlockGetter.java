// Stand-in for Minecraft: net.minecraft.world.level.BlockGetter, as far as the mod calls it.
package net.minecraft.world.level;

public interface BlockGetter {

}

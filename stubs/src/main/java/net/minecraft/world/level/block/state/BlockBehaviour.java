// Stand-in for Minecraft: net.minecraft.world.level.block.state.BlockBehaviour, as far as the mod calls it.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {

}

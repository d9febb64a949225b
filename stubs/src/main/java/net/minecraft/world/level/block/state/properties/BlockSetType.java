// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.BlockSetType, as far as the mod calls it.
package net.minecraft.world.level.block.state.properties;

public class BlockSetType {

}

// Stand-in for Minecraft: net.minecraft.world.level.block.entity.BlockEntityType, as far as the mod calls it.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T> {

}

// Stand-in for Minecraft: net.minecraft.world.level.block.entity.BlockEntity, as far as the mod calls it.
package net.minecraft.world.level.block.entity;

public class BlockEntity {

}

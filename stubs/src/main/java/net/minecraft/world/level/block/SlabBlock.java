// Stand-in for Minecraft: net.minecraft.world.level.block.SlabBlock, as far as the mod calls it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SlabBlock extends Block {
    /**
     * Has no slab properties.
     */
    public SlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

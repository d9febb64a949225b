// Stand-in for Minecraft: net.minecraft.world.level.block.FenceBlock, as far as the mod calls it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class FenceBlock extends Block {
    /**
     * Has no connection properties, unlike Minecraft.
     */
    public FenceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

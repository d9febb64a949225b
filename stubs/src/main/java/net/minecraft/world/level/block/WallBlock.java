// Stand-in for Minecraft: net.minecraft.world.level.block.WallBlock, as far as the mod calls it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class WallBlock extends Block {
    /**
     * Has no connection properties.
     */
    public WallBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

// Stand-in for Minecraft: net.minecraft.world.level.block.FenceGateBlock, as far as the mod calls it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.WoodType;

public class FenceGateBlock extends Block {
    /**
     * Wood type is ignored.
     */
    public FenceGateBlock(WoodType type, BlockBehaviour.Properties properties) {
        super(properties);
    }
}

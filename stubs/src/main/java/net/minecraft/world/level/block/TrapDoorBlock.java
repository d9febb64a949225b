// Stand-in for Minecraft: net.minecraft.world.level.block.TrapDoorBlock, as far as the mod calls it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public class TrapDoorBlock extends Block {
    /**
     * Set type is ignored.
     */
    public TrapDoorBlock(BlockSetType type, BlockBehaviour.Properties properties) {
        super(properties);
    }
}

package dev.renradex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The Sift's loose soil. It slows whoever walks on it through the speed factor its properties
 * carry; there is nothing else to it.
 */
public class SoulSiltBlock extends Block {
    /**
     * Nothing to set up; its slowing rests entirely on the properties passed in.
     */
    public SoulSiltBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

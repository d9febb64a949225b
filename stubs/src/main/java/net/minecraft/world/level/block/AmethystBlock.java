// Stand-in for Minecraft: net.minecraft.world.level.block.AmethystBlock, as far as the mod calls it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * No chime on a projectile hit here, unlike Minecraft's AmethystBlock.
 */
public class AmethystBlock extends Block {
    public AmethystBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

// Stand-in for Minecraft: net.minecraft.world.level.block.FlowerBlock, as far as the mod calls it.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class FlowerBlock extends VegetationBlock {
    /**
     * Stew effect is ignored.
     */
    public FlowerBlock(Holder<MobEffect> suspiciousStewEffect, float seconds, BlockBehaviour.Properties properties) {
        super(properties);
    }
}

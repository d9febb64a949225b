// Stand-in for Minecraft: net.minecraft.world.level.block.FlowerBlock, as far as the mod calls it.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class FlowerBlock extends VegetationBlock {
    private final Holder<MobEffect> suspiciousStewEffect;
    private final float seconds;

    public FlowerBlock(Holder<MobEffect> suspiciousStewEffect, float seconds, BlockBehaviour.Properties properties) {
        super(properties);
        this.suspiciousStewEffect = suspiciousStewEffect;
        this.seconds = seconds;
    }
}

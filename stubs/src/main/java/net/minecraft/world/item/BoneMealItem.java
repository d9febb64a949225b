// Stand-in for Minecraft: net.minecraft.world.item.BoneMealItem, as far as a run uses bone meal on a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPos pos = context.getClickedPos();
        BlockState state = context.getLevel().getBlockState(pos);
        // Only bonemealable blocks count here, whereas Minecraft's bone meal also grows seagrass
        // and coral in water.
        if (!(state.getBlock() instanceof BonemealableBlock block) || !block.isValidBonemealTarget(context.getLevel(), pos, state)) {
            return InteractionResult.PASS;
        }
        if (context.getLevel() instanceof ServerLevel level) {
            if (block.isBonemealSuccess(level, level.getRandom(), pos, state)) {
                block.performBonemeal(level, level.getRandom(), pos, state);
            }
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}

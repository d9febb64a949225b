// Stand-in for Minecraft: net.minecraft.world.item.BucketItem, as far as the mod calls it.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class BucketItem extends Item {
    private final Fluid content;

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        ItemStack stack = context.getItemInHand();
        BlockPos pos = context.getClickedPos();
        // Works from the clicked block, unlike Minecraft, whose bucket acts in use by tracing a
        // ray that can hit fluids.
        if (content == Fluids.EMPTY) {
            FluidState fluid = level.getFluidState(pos);
            if (!fluid.isSource()) {
                return InteractionResult.PASS;
            }
            Fluid taken = fluid.getType();
            BlockPos source = pos;
            level.setBlock(source, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            taken.getPickupSound().ifPresent(sound -> level.playSound(null, source, sound, SoundSource.BLOCKS, 1.0F, 1.0F));
            player.setItemInHand(context.getHand(), ItemUtils.createFilledResult(stack, player, new ItemStack(taken.getBucket())));
            return InteractionResult.SUCCESS;
        }
        if (!level.getBlockState(pos).canBeReplaced()) {
            pos = pos.relative(context.getClickedFace());
        }
        if (!level.getBlockState(pos).canBeReplaced()) {
            return InteractionResult.FAIL;
        }
        // Never waterlogs a block and never evaporates water in the Nether, both of which
        // Minecraft's bucket does.
        level.setBlock(pos, content.defaultFluidState().createLegacyBlock(), Block.UPDATE_ALL);
        BlockPos placed = pos;
        content.getEmptySound().ifPresent(sound -> level.playSound(null, placed, sound, SoundSource.BLOCKS, 1.0F, 1.0F));
        if (!player.isCreative()) {
            player.setItemInHand(context.getHand(), new ItemStack(Items.BUCKET));
        }
        return InteractionResult.SUCCESS;
    }
}

// Stand-in for Minecraft: net.minecraft.world.level.block.NoteBlock, as far as the mod calls it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class NoteBlock extends Block {
    private static final SoundEvent NOTE = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block.note_block.harp"));

    public NoteBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    private void playNote(BlockState state, Level level, BlockPos pos) {
        if (!level.isClientSide()) {
            triggerEvent(state, level, pos, 0, 0);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Unlike the game, use does not raise the note first.
        playNote(state, level, pos);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void attack(BlockState state, Level level, BlockPos pos, Player player) {
        playNote(state, level, pos);
    }

    @Override
    protected boolean triggerEvent(BlockState state, Level level, BlockPos pos, int eventType, int eventData) {
        // Always the harp sound at pitch 1.0; the game picks instrument and pitch from the block's
        // state.
        level.playSound(null, pos, NOTE, SoundSource.RECORDS, 3.0F, 1.0F);
        return true;
    }
}

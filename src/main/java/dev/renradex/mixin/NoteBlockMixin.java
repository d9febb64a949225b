package dev.renradex.mixin;

import dev.renradex.registry.SiftBlocks;
import dev.renradex.ritual.RitualManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks the moment a note block is struck. A note block standing on a
 * resonant deepslate plinth reports the play to the ritual manager.
 */
@Mixin(NoteBlock.class)
public abstract class NoteBlockMixin {
    /**
     * Injected at HEAD, this runs before vanilla plays the note, whatever triggerEvent then
     * returns.
     */
    @Inject(method = "triggerEvent", at = @At("HEAD"))
    private void renradex$resonate(BlockState state, Level level, BlockPos pos, int eventType, int eventData,
                                  CallbackInfoReturnable<Boolean> cir) {
        // Only the server reports, and only when the block directly below is resonant deepslate;
        // that plinth position is what the ritual manager receives.
        if (level instanceof ServerLevel serverLevel && level.getBlockState(pos.below()).is(SiftBlocks.RESONANT_DEEPSLATE)) {
            RitualManager.onPlinthPlayed(serverLevel, pos.below());
        }
    }
}

package dev.renradex.item;

import dev.renradex.block.ResonantDeepslateBlock;
import dev.renradex.registry.SiftSounds;
import dev.renradex.ritual.RitualManager;
import dev.renradex.util.ServerScheduler;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Plays the ritual sequence back through the player, one resonance tone and
 * note particle per note, then puts the item on cooldown.
 */
public class SingersEchoItem extends Item {
    private static final int NOTE_INTERVAL = 9;

    public SingersEchoItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.playSound(null, player.blockPosition(), SiftSounds.SINGERS_ECHO_PLAY, SoundSource.PLAYERS, 1f, 1f);
            int[] song = RitualManager.SEQUENCE;
            for (int i = 0; i < song.length; i++) {
                int note = song[i];
                // Notes start 12 ticks after use and are spaced NOTE_INTERVAL ticks apart, so they
                // land at ticks 12, 21, 30 and so on.
                ServerScheduler.schedule(12 + i * NOTE_INTERVAL, () -> {
                    // The callback can run after the player has left, so a removed player gets no
                    // sound or particle.
                    if (player.isRemoved()) {
                        return;
                    }
                    serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(),
                            SiftSounds.RESONANCE_TONE, SoundSource.PLAYERS, 1.2f, ResonantDeepslateBlock.pitchFor(note));
                    // With a count of 0, the x offset is read as the note colour; note / 24 keeps
                    // the vanilla note-particle colour mapping.
                    serverLevel.sendParticles(ParticleTypes.NOTE, player.getX(), player.getEyeY() + 0.6D, player.getZ(),
                            0, note / 24.0D, 0D, 0D, 1D);
                });
            }
        }
        // The cooldown covers the lead-in, every note slot and 20 more ticks, so the item cannot
        // be reused mid-song; it is set on both sides.
        player.getCooldowns().addCooldown(stack, 12 + RitualManager.SEQUENCE.length * NOTE_INTERVAL + 20);
        return InteractionResult.SUCCESS;
    }
}

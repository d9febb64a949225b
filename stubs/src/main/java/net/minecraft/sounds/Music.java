// Stand-in for Minecraft: net.minecraft.sounds.Music, as far as the mod calls it.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/** A music track with its delay range in ticks. */
public record Music(Holder<SoundEvent> sound, int minDelay, int maxDelay, boolean replaceCurrentMusic) {
}

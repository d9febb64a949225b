// Stand-in for Minecraft: net.minecraft.sounds.Music, as far as the mod calls it.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public record Music(Holder<SoundEvent> sound, int minDelay, int maxDelay, boolean replaceCurrentMusic) {
}

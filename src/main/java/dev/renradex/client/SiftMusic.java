package dev.renradex.client;

import dev.renradex.registry.SiftDimensions;
import dev.renradex.registry.SiftSounds;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.sounds.Music;

/**
 * Switches to {@link SiftSounds#MUSIC_SIFT} on arrival in the Sift. Entering raises {@link #pending};
 * once the level-loading screen has closed, the situational music is restarted if it is the Sift theme
 * and not already playing.
 */
public final class SiftMusic {
    private static boolean wasInSift;
    private static boolean pending;

    private SiftMusic() {}

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(SiftMusic::tick);
    }

    private static void tick(Minecraft mc) {
        // Being without a player counts as being outside the Sift, which also clears any pending
        // restart.
        boolean inSift = mc.player != null && SiftDimensions.isSift(mc.player.level());
        // Raised only on the tick of entry, not every tick spent inside.
        if (inSift && !wasInSift) {
            pending = true;
        } else if (!inSift) {
            pending = false;
        }
        wasInSift = inSift;
        // Hold onto the moment until the level-loading screen actually closes.
        if (!pending || mc.gui.screen() instanceof LevelLoadingScreen) {
            return;
        }
        pending = false;
        Music music = mc.getSituationalMusic();
        // If the situational music is not the Sift theme, nothing is restarted and the flag is
        // already spent.
        if (music == null || !music.sound().is(SiftSounds.MUSIC_SIFT.key())) {
            return;
        }
        // Restarting only when not already playing avoids cutting off the theme mid-track.
        if (!mc.getMusicManager().isPlayingMusic(music)) {
            mc.getMusicManager().stopPlaying();
            mc.getMusicManager().startPlaying(music);
        }
    }
}

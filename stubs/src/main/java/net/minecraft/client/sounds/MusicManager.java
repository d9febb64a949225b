// Stand-in for Minecraft: net.minecraft.client.sounds.MusicManager, as far as the mod calls it.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.Music;

import org.jspecify.annotations.Nullable;

public class MusicManager {
    private @Nullable Music playing;
    public final List<Music> started = new ArrayList<>();

    /**
     * Only records the music; nothing is played, unlike Minecraft.
     */
    public void startPlaying(Music music) {
        this.playing = music;
        this.started.add(music);
    }

    public void stopPlaying() {
        this.playing = null;
    }

    public boolean isPlayingMusic(Music music) {
        return this.playing != null && this.playing.sound().equals(music.sound());
    }

    public @Nullable Music playing() {
        return this.playing;
    }
}

// Stand-in for Minecraft: net.minecraft.world.level.biome.Biome, as far as the mod calls it.
package net.minecraft.world.level.biome;

import com.google.gson.JsonObject;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvent;

public class Biome {
    private final Optional<Music> backgroundMusic;

    public Biome(Optional<Music> backgroundMusic) {
        this.backgroundMusic = backgroundMusic;
    }

    public Optional<Music> getBackgroundMusic() {
        return backgroundMusic;
    }

    public static Biome fromJson(JsonObject json) {
        JsonObject effects = json.has("effects") ? json.getAsJsonObject("effects") : new JsonObject();
        if (!effects.has("music") || !effects.get("music").isJsonObject()) return new Biome(Optional.empty());
        JsonObject music = effects.getAsJsonObject("music");
        Identifier soundId = Identifier.parse(music.get("sound").getAsString());
        Holder<SoundEvent> sound = BuiltInRegistries.SOUND_EVENT.get(ResourceKey.create(Registries.SOUND_EVENT, soundId))
                .<Holder<SoundEvent>>map(h -> h)
                .orElseGet(() -> Holder.direct(SoundEvent.createVariableRangeEvent(soundId)));
        return new Biome(Optional.of(new Music(sound,
                music.has("min_delay") ? music.get("min_delay").getAsInt() : 12000,
                music.has("max_delay") ? music.get("max_delay").getAsInt() : 24000,
                music.has("replace_current_music") && music.get("replace_current_music").getAsBoolean())));
    }
}

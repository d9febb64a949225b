// Stand-in for Minecraft: net.minecraft.world.item.JukeboxSong, as far as the mod names it, read from data/<ns>/jukebox_song.
package net.minecraft.world.item;

import com.google.gson.JsonObject;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;

/**
 * Keeps only sound and length, while Minecraft's record also has a description and a comparator
 * output.
 */
public record JukeboxSong(Holder<SoundEvent> soundEvent, float lengthInSeconds) {
    public static JukeboxSong fromJson(JsonObject json) {
        Identifier sound = Identifier.parse(json.get("sound_event").getAsString());
        return new JukeboxSong(BuiltInRegistries.SOUND_EVENT.getOrThrow(ResourceKey.create(Registries.SOUND_EVENT, sound)),
                json.get("length_in_seconds").getAsFloat());
    }
}

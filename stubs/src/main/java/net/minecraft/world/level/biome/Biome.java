// Stand-in for Minecraft: net.minecraft.world.level.biome.Biome, as far as the mod calls it.
package net.minecraft.world.level.biome;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Holds spawn entries and music directly, with no climate or generation settings. Minecraft keeps
 * a biome's spawns in its mob spawn settings and reads biomes through a codec rather than
 * fromJson.
 */
public class Biome {
    private final Optional<Music> backgroundMusic;
    private final Map<MobCategory, List<SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

    public Biome(Optional<Music> backgroundMusic) {
        this.backgroundMusic = backgroundMusic;
    }

    public Optional<Music> getBackgroundMusic() {
        return backgroundMusic;
    }

    public List<SpawnerData> getMobs(MobCategory category) {
        return spawners.getOrDefault(category, List.of());
    }

    /** Reads "spawners" (per category a list of {"type", "weight", "minCount", "maxCount"}) and the music. */
    public static Biome fromJson(JsonObject json) {
        Biome biome = new Biome(music(json));
        if (json.has("spawners")) json.getAsJsonObject("spawners").entrySet().forEach(category -> {
            List<SpawnerData> list = new ArrayList<>();
            for (var element : category.getValue().getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                Identifier id = Identifier.parse(entry.get("type").getAsString());
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id);
                // An entity id that is not registered makes the whole read fail.
                if (type == null) throw new IllegalStateException("Unknown entity type " + id + " in spawners");
                list.add(new SpawnerData(type, entry.get("weight").getAsInt(), entry.get("minCount").getAsInt(), entry.get("maxCount").getAsInt()));
            }
            // The category key is upper-cased to an enum name, so a key with no matching
            // MobCategory makes valueOf throw.
            biome.spawners.put(MobCategory.valueOf(category.getKey().toUpperCase(Locale.ROOT)), list);
        });
        return biome;
    }

    private static Optional<Music> music(JsonObject json) {
        JsonObject effects = json.has("effects") ? json.getAsJsonObject("effects") : new JsonObject();
        if (!effects.has("music") || !effects.get("music").isJsonObject()) return Optional.empty();
        JsonObject music = effects.getAsJsonObject("music");
        Identifier soundId = Identifier.parse(music.get("sound").getAsString());
        Holder<SoundEvent> sound = BuiltInRegistries.SOUND_EVENT.get(ResourceKey.create(Registries.SOUND_EVENT, soundId))
                .<Holder<SoundEvent>>map(h -> h)
                .orElseGet(() -> Holder.direct(SoundEvent.createVariableRangeEvent(soundId)));
        return Optional.of(new Music(sound,
                music.has("min_delay") ? music.get("min_delay").getAsInt() : 12000,
                music.has("max_delay") ? music.get("max_delay").getAsInt() : 24000,
                music.has("replace_current_music") && music.get("replace_current_music").getAsBoolean()));
    }

    public record SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
    }
}

// Stand-in for Minecraft: net.minecraft.server.ServerAdvancementManager, as far as the mod calls it.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> advancements = new LinkedHashMap<>();

    void load(Map<Identifier, JsonObject> files) {
        advancements.clear();
        files.forEach((id, json) -> {
            Map<String, JsonObject> criteria = new LinkedHashMap<>();
            if (json.has("criteria")) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("criteria").entrySet()) {
                    // Only criteria are kept, and a criterion that is not a JSON object becomes an
                    // empty one, where the game decodes the whole advancement with its codec.
                    criteria.put(entry.getKey(), entry.getValue().isJsonObject() ? entry.getValue().getAsJsonObject() : new JsonObject());
                }
            }
            advancements.put(id, new AdvancementHolder(id, new Advancement(Map.copyOf(criteria))));
        });
    }

    public @Nullable AdvancementHolder get(Identifier id) {
        return advancements.get(id);
    }
}

// Stand-in for Minecraft: net.minecraft.world.level.storage.ValueInput, as far as the mod calls it.
package net.minecraft.world.level.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.Optional;
import java.util.function.Function;

public class ValueInput {
    private final JsonObject json;

    public ValueInput(JsonObject json) {
        this.json = json;
    }

    public JsonObject json() {
        return json;
    }

    private JsonElement primitive(String key) {
        JsonElement element = json.get(key);
        return element != null && element.isJsonPrimitive() ? element : null;
    }

    private <T> T numberOr(String key, T fallback, Function<JsonElement, T> read) {
        JsonElement e = primitive(key);
        try {
            // Gson also parses numeric strings, so a stored "5" reads as 5 here, where Minecraft's
            // numeric reads give the fallback for a string value.
            return e == null ? fallback : read.apply(e);
        } catch (RuntimeException ex) {
            return fallback;
        }
    }

    public int getIntOr(String key, int fallback) {
        return numberOr(key, fallback, JsonElement::getAsInt);
    }

    public float getFloatOr(String key, float fallback) {
        return numberOr(key, fallback, JsonElement::getAsFloat);
    }

    public double getDoubleOr(String key, double fallback) {
        return numberOr(key, fallback, JsonElement::getAsDouble);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        JsonElement e = primitive(key);
        return e == null || !e.getAsJsonPrimitive().isBoolean() ? fallback : e.getAsBoolean();
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        JsonElement element = json.get(key);
        if (element == null) return Optional.empty();
        try {
            return Optional.ofNullable(codec.decodeJson(element));
        } catch (IllegalStateException e) {
            return Optional.empty();
        }
    }

    public Optional<ValueInput> child(String key) {
        JsonElement element = json.get(key);
        return element != null && element.isJsonObject() ? Optional.of(new ValueInput(element.getAsJsonObject())) : Optional.empty();
    }
}

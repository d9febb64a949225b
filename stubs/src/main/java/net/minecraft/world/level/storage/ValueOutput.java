// Stand-in for Minecraft: net.minecraft.world.level.storage.ValueOutput, as far as the mod calls it.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import org.jspecify.annotations.Nullable;

/**
 * A class over a JsonObject here; Minecraft's ValueOutput is an interface.
 */
public class ValueOutput {
    private final JsonObject json;

    public ValueOutput() {
        this(new JsonObject());
    }

    public ValueOutput(JsonObject json) {
        this.json = json;
    }

    public JsonObject json() {
        return json;
    }

    public void putInt(String key, int value) {
        json.addProperty(key, value);
    }

    public void putFloat(String key, float value) {
        json.addProperty(key, value);
    }

    public void putDouble(String key, double value) {
        json.addProperty(key, value);
    }

    public void putBoolean(String key, boolean value) {
        json.addProperty(key, value);
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        json.add(key, codec.encodeJson(value));
    }

    public <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
        if (value != null) store(key, codec, value);
    }

    public ValueOutput child(String key) {
        JsonObject child = new JsonObject();
        json.add(key, child);
        return new ValueOutput(child);
    }
}

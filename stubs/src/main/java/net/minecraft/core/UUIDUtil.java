// Stand-in for Minecraft: net.minecraft.core.UUIDUtil, as far as the mod calls it.
package net.minecraft.core;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import java.util.UUID;

public final class UUIDUtil {
    /**
     * Writes a string here; Minecraft's CODEC uses four ints.
     */
    public static final Codec<UUID> CODEC = Codec.of(uuid -> new JsonPrimitive(uuid.toString()),
            json -> UUID.fromString(Codec.STRING.decodeJson(json)));

    private UUIDUtil() {
    }
}

// Stand-in for Minecraft: net.minecraft.util.StringRepresentable, as far as the mod calls it.
package net.minecraft.util;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public interface StringRepresentable {

    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        return Codec.of(e -> new JsonPrimitive(e.getSerializedName()), json -> {
            String name = Codec.STRING.decodeJson(json);
            for (E e : values.get()) {
                if (e.getSerializedName().equals(name)) return e;
            }
            // Minecraft's enum codec reports an unknown name as a decode error instead.
            throw new IllegalStateException("Unknown element name: " + name);
        });
    }
}

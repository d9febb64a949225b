// Stand-in for DataFixerUpper: com.mojang.serialization.Codec, as far as the mod calls it (Gson JSON backed).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * Reads and writes Gson JSON directly, while DataFixerUpper's Codec works through any DynamicOps.
 */
public interface Codec<A> {

    JsonElement encodeJson(A value);

    A decodeJson(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encodeJson(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decodeJson(JsonElement json) {
                // Failures throw IllegalStateException here; the library's codecs report them as
                // an error DataResult instead of throwing.
                if (json == null || json.isJsonNull()) throw new IllegalStateException("Missing value");
                try {
                    return decoder.apply(json);
                } catch (IllegalStateException e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw new IllegalStateException("Bad value " + json + ": " + e.getMessage(), e);
                }
            }
        };
    }

    private static JsonPrimitive number(JsonElement json) {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) throw new IllegalStateException("Not a number: " + json);
        return json.getAsJsonPrimitive();
    }

    Codec<Integer> INT = of(JsonPrimitive::new, j -> number(j).getAsInt());
    Codec<Long> LONG = of(JsonPrimitive::new, j -> number(j).getAsLong());
    Codec<Float> FLOAT = of(JsonPrimitive::new, j -> number(j).getAsFloat());
    Codec<Boolean> BOOL = of(JsonPrimitive::new, j -> {
        if (!j.isJsonPrimitive() || !j.getAsJsonPrimitive().isBoolean()) throw new IllegalStateException("Not a boolean: " + j);
        return j.getAsBoolean();
    });
    Codec<String> STRING = of(JsonPrimitive::new, j -> {
        if (!j.isJsonPrimitive() || !j.getAsJsonPrimitive().isString()) throw new IllegalStateException("Not a string: " + j);
        return j.getAsString();
    });

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> v >= min && v <= max, "Value outside of range [" + min + ":" + max + "]");
    }

    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.validate(v -> v >= min && v <= max, "Value outside of range [" + min + ":" + max + "]");
    }

    private Codec<A> validate(java.util.function.Predicate<A> check, String message) {
        Codec<A> self = this;
        return of(self::encodeJson, j -> {
            A value = self.decodeJson(j);
            if (!check.test(value)) throw new IllegalStateException(message + ": " + value);
            return value;
        });
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return of(list -> {
            JsonArray array = new JsonArray();
            for (A a : list) array.add(self.encodeJson(a));
            return array;
        }, j -> {
            if (!j.isJsonArray()) throw new IllegalStateException("Not a list: " + j);
            List<A> out = new ArrayList<>();
            for (JsonElement e : j.getAsJsonArray()) out.add(self.decodeJson(e));
            return List.copyOf(out);
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return of(s -> self.encodeJson(from.apply(s)), j -> to.apply(self.decodeJson(j)));
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return MapCodec.of((value, into) -> into.add(name, self.encodeJson(value)), from -> {
            if (!from.has(name)) throw new IllegalStateException("No key " + name + " in " + from);
            return self.decodeJson(from.get(name));
        });
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return MapCodec.of((value, into) -> value.ifPresent(v -> into.add(name, self.encodeJson(v))),
                from -> from.has(name) && !from.get(name).isJsonNull() ? Optional.of(self.decodeJson(from.get(name))) : Optional.empty());
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                v -> java.util.Objects.equals(v, defaultValue) ? Optional.empty() : Optional.of(v));
    }
}

// Stand-in for DataFixerUpper: com.mojang.serialization.MapCodec, as far as the mod calls it (Gson JSON backed).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Works on a Gson JsonObject directly, while DataFixerUpper's MapCodec uses DynamicOps with
 * MapLike and RecordBuilder and returns DataResult values.
 */
public abstract class MapCodec<A> {

    public abstract void encodeJson(A value, JsonObject into);

    public abstract A decodeJson(JsonObject from);

    public static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        return new MapCodec<>() {
            @Override
            public void encodeJson(A value, JsonObject into) {
                encoder.accept(value, into);
            }

            @Override
            public A decodeJson(JsonObject from) {
                return decoder.apply(from);
            }
        };
    }

    public static <A> MapCodec<A> unit(A value) {
        return unit(() -> value);
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return of((v, into) -> { }, from -> value.get());
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return of((s, into) -> self.encodeJson(from.apply(s), into), j -> to.apply(self.decodeJson(j)));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return Codec.of(value -> {
            JsonObject out = new JsonObject();
            self.encodeJson(value, out);
            return out;
        }, (JsonElement j) -> {
            if (!j.isJsonObject()) throw new IllegalStateException("Not an object: " + j);
            return self.decodeJson(j.getAsJsonObject());
        });
    }
}

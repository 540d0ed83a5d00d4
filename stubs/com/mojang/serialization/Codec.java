package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.function.Function;

/** Stand-in for DataFixerUpper (not the real API): turns a JSON element into a value; only decoding. */
@FunctionalInterface
public interface Codec<A> {
    /** The value read from the JSON; bad input throws a JsonParseException. */
    A decode(JsonElement json);

    Codec<String> STRING = j -> prim(j).getAsString();

    private static JsonElement prim(JsonElement j) {
        if (j == null || !j.isJsonPrimitive()) throw new JsonParseException("Expected a value, got " + j);
        return j;
    }

    /** This value as a required member of an object. */
    default MapCodec<A> fieldOf(String name) {
        return o -> {
            if (!o.has(name)) throw new JsonParseException("Missing field " + name);
            return decode(o.get(name));
        };
    }

    /** The value turned into another type. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return j -> to.apply(decode(j));
    }
}

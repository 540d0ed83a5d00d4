package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/** Stand-in for DataFixerUpper (not the real API): turns a JSON element into a value; only decoding. */
@FunctionalInterface
public interface Codec<A> {
    /** The value read from the JSON; bad input throws a JsonParseException. */
    A decode(JsonElement json);

    Codec<String> STRING = j -> prim(j).getAsString();
    Codec<Integer> INT = j -> prim(j).getAsInt();
    Codec<Float> FLOAT = j -> prim(j).getAsFloat();
    Codec<Double> DOUBLE = j -> prim(j).getAsDouble();
    Codec<Boolean> BOOL = j -> prim(j).getAsBoolean();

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

    /** This value as a member of an object, empty when absent. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return o -> o.has(name) ? Optional.of(decode(o.get(name))) : Optional.empty();
    }

    /** This value as a member of an object, the default when absent. */
    default MapCodec<A> optionalFieldOf(String name, A dflt) {
        return o -> o.has(name) ? decode(o.get(name)) : dflt;
    }

    /** A JSON array of these values. */
    default Codec<List<A>> listOf() {
        return j -> {
            if (!j.isJsonArray()) throw new JsonParseException("Expected a list, got " + j);
            List<A> l = new ArrayList<>();
            for (JsonElement e : j.getAsJsonArray()) l.add(decode(e));
            return l;
        };
    }

    /** The value turned into another type. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return j -> to.apply(decode(j));
    }
}

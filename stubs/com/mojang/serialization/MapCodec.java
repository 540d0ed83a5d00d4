package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Stand-in for DataFixerUpper (not the real API): reads one member (or more) of a JSON object. */
@FunctionalInterface
public interface MapCodec<A> {
    A decode(JsonObject object);

    /** This member as a field of record O, read back through the getter. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }
}

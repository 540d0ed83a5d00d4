package com.mojang.serialization.codecs;

import com.google.gson.JsonParseException;

import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

/**
 * Stand-in for DataFixerUpper (not the real API): builds the codec of a record O from its fields:
 * create(inst -> inst.group(field...).apply(inst, O::new)); each field reads one member of the object.
 */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> reader;

    private RecordCodecBuilder(MapCodec<F> reader) { this.reader = reader; }

    /**
     * The getter is dropped, since this stub only decodes. DataFixerUpper keeps it to encode the
     * field.
     */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(codec); }

    /** The codec of O: decodes a JSON object through the builder's fields. */
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        MapCodec<O> r = builder.apply(new Instance<>()).reader;
        return j -> {
            if (j == null || !j.isJsonObject()) throw new JsonParseException("Expected an object, got " + j);
            return r.decode(j.getAsJsonObject());
        };
    }

    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> a) { return new P1<>(a); }
    }

    public record P1<O, T1>(RecordCodecBuilder<O, T1> a) {
        public RecordCodecBuilder<O, O> apply(Instance<O> inst, Function<T1, O> f) {
            return new RecordCodecBuilder<>(o -> f.apply(a.reader.decode(o)));
        }
        public <T2> P2<O, T1, T2> and(RecordCodecBuilder<O, T2> b) { return new P2<>(a, b); }
    }

    /**
     * Unlike DataFixerUpper's P2, this one has no apply, so a two-field record codec cannot be
     * finished here.
     */
    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b) {
        public <T3> P3<O, T1, T2, T3> and(RecordCodecBuilder<O, T3> c) { return new P3<>(a, b, c); }
    }

    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }

    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c) {
        public RecordCodecBuilder<O, O> apply(Instance<O> inst, Function3<T1, T2, T3, O> f) {
            return new RecordCodecBuilder<>(o -> f.apply(a.reader.decode(o), b.reader.decode(o), c.reader.decode(o)));
        }
    }
}

// Stand-in for DataFixerUpper's RecordCodecBuilder: named fields written to and read from a JSON object.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final BiConsumer<O, JsonObject> encoder;
    private final Function<JsonObject, F> decoder;

    private RecordCodecBuilder(BiConsumer<O, JsonObject> encoder, Function<JsonObject, F> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static final class Mu<O> implements K1 { }

    public static <O, F> RecordCodecBuilder<O, F> field(String name, Codec<F> codec, Function<O, F> getter) {
        return new RecordCodecBuilder<>((o, json) -> json.add(name, codec.encode(getter.apply(o))), json -> {
            JsonElement value = json.get(name);
            // A missing key throws IllegalArgumentException here, where DFU's field codec returns
            // an error DataResult with this message.
            if (value == null) throw new IllegalArgumentException("No key " + name + " in " + json);
            return codec.decode(value);
        });
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = (RecordCodecBuilder<O, O>) builder.apply(new Instance<>());
        // Input that is not a JSON object makes gson's getAsJsonObject throw, where DFU reports a
        // decode error result.
        return Codec.of(value -> {
            JsonObject json = new JsonObject();
            record.encoder.accept(value, json);
            return json;
        }, json -> record.decoder.apply(json.getAsJsonObject()));
    }

    public static final class Instance<O> implements Applicative<Mu<O>, Instance.Mu<O>> {
        public static final class Mu<O> implements Applicative.Mu { }

        public <T1, T2> Products.P2<RecordCodecBuilder.Mu<O>, T1, T2> group(App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <A, B, R> App<RecordCodecBuilder.Mu<O>, R> combine(App<RecordCodecBuilder.Mu<O>, A> a, App<RecordCodecBuilder.Mu<O>, B> b, BiFunction<A, B, R> function) {
            RecordCodecBuilder<O, A> ra = (RecordCodecBuilder<O, A>) a;
            RecordCodecBuilder<O, B> rb = (RecordCodecBuilder<O, B>) b;
            return new RecordCodecBuilder<O, R>(ra.encoder.andThen(rb.encoder), json -> function.apply(ra.decoder.apply(json), rb.decoder.apply(json)));
        }
    }
}

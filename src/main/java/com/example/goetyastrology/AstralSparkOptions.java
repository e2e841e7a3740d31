/*
 * Dust-style particle options for sparks, storing a colour vector and a scale in the base class.
 * CODEC covers serialized data and DESERIALIZER covers command text and network buffers; both
 * rebuild options through the public constructor. The single TYPE instance binds the two together
 * and is returned by both type() and the type override. Three shared presets supply the spark
 * colours.
 */
package com.example.goetyastrology;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.DustParticleOptionsBase;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.ExtraCodecs;

import org.joml.Vector3f;

/** Dust particle options for astral sparks, with three preset colours. */
public class AstralSparkOptions extends DustParticleOptionsBase {

    /**
     * Decoding maps color and then scale onto the constructor's two parameters in that order, so
     * the group order must not change.
     */
    public static final Codec<AstralSparkOptions> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            ExtraCodecs.f_252432_.fieldOf("color").forGetter((AstralSparkOptions p) -> p.f_175800_),
            Codec.FLOAT.fieldOf("scale").forGetter((AstralSparkOptions p) -> p.f_175801_)
    ).apply(inst, AstralSparkOptions::new));

    public static final ParticleOptions.Deserializer<AstralSparkOptions> DESERIALIZER =
            new ParticleOptions.Deserializer<AstralSparkOptions>() {
        @Override
        public AstralSparkOptions m_5739_(ParticleType<AstralSparkOptions> type, StringReader reader)
                throws CommandSyntaxException {
            Vector3f color = DustParticleOptionsBase.m_252853_(reader);
            // A single space must separate the colour from the scale in the text, otherwise
            // parsing throws before the float is read.
            reader.expect(' ');
            return new AstralSparkOptions(color, reader.readFloat());
        }

        @Override
        public AstralSparkOptions m_6507_(ParticleType<AstralSparkOptions> type, FriendlyByteBuf buf) {
            // The buffer must carry the colour first and the scale after it.
            return new AstralSparkOptions(DustParticleOptionsBase.m_253064_(buf), buf.readFloat());
        }
    };

    /**
     * All sparks share this one type object, so the override below returns the same instance that
     * type() hands out.
     */
    private static final ParticleType<AstralSparkOptions> TYPE = new ParticleType<AstralSparkOptions>(false, DESERIALIZER) {
        @Override
        public Codec<AstralSparkOptions> m_7652_() {
            return CODEC;
        }
    };

    public static ParticleType<AstralSparkOptions> type() {
        return TYPE;
    }

    /**
     * SOLAR uses scale 1.0 while COLD and VIOLET use 0.9; all colour components lie between 0 and
     * 1.
     */
    public static final AstralSparkOptions SOLAR  = new AstralSparkOptions(new Vector3f(1.00f, 0.86f, 0.50f), 1.0f);
    public static final AstralSparkOptions COLD   = new AstralSparkOptions(new Vector3f(0.66f, 0.85f, 1.00f), 0.9f);
    public static final AstralSparkOptions VIOLET = new AstralSparkOptions(new Vector3f(0.90f, 0.66f, 1.00f), 0.9f);

    public AstralSparkOptions(Vector3f color, float scale) {
        super(color, scale);
    }

    @Override
    public ParticleType<AstralSparkOptions> m_6012_() {
        return TYPE;
    }
}

/*
 * Holds the particle options for a dust-style mote, with a colour vector and a scale stored in the
 * base class. The same two values travel three ways: as the color and scale fields of CODEC, as
 * command text, and as a network buffer read by DESERIALIZER. Each of these paths rebuilds the
 * options with the public constructor. One ParticleType instance, TYPE, binds the deserializer and
 * codec together and is what both type() and the type override return. Five shared presets supply
 * the ritual's colours.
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

/**
 * Dust particle options for the astral mote, with preset colours matching the
 * Astral Ritual (白→紫→金→月白→冷蓝).
 */
public class AstralMoteOptions extends DustParticleOptionsBase {

    /**
     * Encoding reads the colour and scale back out of the base-class fields. Decoding passes them
     * to the constructor in group order, so that order must match its parameters.
     */
    public static final Codec<AstralMoteOptions> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            ExtraCodecs.f_252432_.fieldOf("color").forGetter((AstralMoteOptions p) -> p.f_175800_),
            Codec.FLOAT.fieldOf("scale").forGetter((AstralMoteOptions p) -> p.f_175801_)
    ).apply(inst, AstralMoteOptions::new));

    public static final ParticleOptions.Deserializer<AstralMoteOptions> DESERIALIZER =
            new ParticleOptions.Deserializer<AstralMoteOptions>() {
        public AstralMoteOptions m_5739_(ParticleType<AstralMoteOptions> type, StringReader reader)
                throws CommandSyntaxException {
            Vector3f color = DustParticleOptionsBase.m_252853_(reader);
            // The text form is colour, one space, then scale; if the space is missing, expect
            // throws a CommandSyntaxException instead of a wrong float being read.
            reader.expect(' ');
            return new AstralMoteOptions(color, reader.readFloat());
        }

        public AstralMoteOptions m_6507_(ParticleType<AstralMoteOptions> type, FriendlyByteBuf buf) {
            // The buffer has to carry the colour first and the scale after it, the order these
            // reads consume them.
            return new AstralMoteOptions(DustParticleOptionsBase.m_253064_(buf), buf.readFloat());
        }
    };

    /**
     * Every mote shares this one type object, so the value handed out by type() is the same one
     * each options instance reports through its override.
     */
    private static final ParticleType<AstralMoteOptions> TYPE = new ParticleType<AstralMoteOptions>(false, DESERIALIZER) {
        public Codec<AstralMoteOptions> m_7652_() {
            return CODEC;
        }
    };

    public static ParticleType<AstralMoteOptions> type() {
        return TYPE;
    }

    /**
     * Each preset pairs an RGB vector with components from 0 to 1 with a scale; GOLD and COLD use
     * 1.0, the other three 0.9.
     */
    public static final AstralMoteOptions WHITE  = new AstralMoteOptions(new Vector3f(1.00f, 0.98f, 0.93f), 0.9f);
    public static final AstralMoteOptions VIOLET = new AstralMoteOptions(new Vector3f(0.86f, 0.62f, 1.00f), 0.9f);
    public static final AstralMoteOptions GOLD   = new AstralMoteOptions(new Vector3f(1.00f, 0.82f, 0.45f), 1.0f);
    public static final AstralMoteOptions LUNAR  = new AstralMoteOptions(new Vector3f(0.82f, 0.90f, 1.00f), 0.9f);
    public static final AstralMoteOptions COLD   = new AstralMoteOptions(new Vector3f(0.62f, 0.82f, 1.00f), 1.0f);

    public AstralMoteOptions(Vector3f color, float scale) {
        super(color, scale);
    }

    @Override
    public ParticleType<AstralMoteOptions> m_6012_() {
        return TYPE;
    }
}

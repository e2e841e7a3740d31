// Stand-in for Minecraft's DustColorTransitionOptions: dust fading from one colour to another.
package net.minecraft.core.particles;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.ExtraCodecs;
import org.joml.Vector3f;

public class DustColorTransitionOptions extends DustParticleOptionsBase {
    // Stand-in encoding: [fromColor, toColor, scale].
    public static final Codec<DustColorTransitionOptions> f_175749_ = Codec.of(o -> {
        // Minecraft's codec writes a map with fromColor, toColor and scale fields instead of this
        // array.
        JsonArray a = new JsonArray();
        a.add(ExtraCodecs.f_252432_.encode(o.f_175800_));
        a.add(ExtraCodecs.f_252432_.encode(o.toColor));
        a.add(new JsonPrimitive(o.f_175801_));
        return a;
    }, e -> new DustColorTransitionOptions(ExtraCodecs.f_252432_.decode(e.getAsJsonArray().get(0)),
            ExtraCodecs.f_252432_.decode(e.getAsJsonArray().get(1)), e.getAsJsonArray().get(2).getAsFloat()));
    public static final ParticleOptions.Deserializer<DustColorTransitionOptions> f_175750_ = new ParticleOptions.Deserializer<>() {
        public DustColorTransitionOptions m_5739_(ParticleType<DustColorTransitionOptions> type, StringReader reader) throws CommandSyntaxException {
            Vector3f from = m_252853_(reader);
            reader.expect(' ');
            float scale = reader.readFloat();
            return new DustColorTransitionOptions(from, m_252853_(reader), scale);
        }

        public DustColorTransitionOptions m_6507_(ParticleType<DustColorTransitionOptions> type, FriendlyByteBuf buf) {
            Vector3f from = m_253064_(buf);
            float scale = buf.readFloat();
            return new DustColorTransitionOptions(from, m_253064_(buf), scale);
        }
    };
    private final Vector3f toColor;

    public DustColorTransitionOptions(Vector3f fromColor, Vector3f toColor, float scale) {
        super(fromColor, scale);
        this.toColor = toColor;
    }

    public ParticleType<DustColorTransitionOptions> m_6012_() { return ParticleTypes.f_175834_; }

    @Override
    public void m_7711_(FriendlyByteBuf buf) {
        super.m_7711_(buf);
        buf.writeFloat(toColor.x()).writeFloat(toColor.y()).writeFloat(toColor.z());
    }
}

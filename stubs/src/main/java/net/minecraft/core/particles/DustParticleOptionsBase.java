// Stand-in for Minecraft's DustParticleOptionsBase: dust colour (rgb 0..1) and scale, read from text or buffers.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.FriendlyByteBuf;
import org.joml.Vector3f;

public abstract class DustParticleOptionsBase implements ParticleOptions {
    protected final Vector3f f_175800_;
    protected final float f_175801_;

    public DustParticleOptionsBase(Vector3f color, float scale) {
        this.f_175800_ = color;
        this.f_175801_ = Math.max(0.01F, Math.min(4.0F, scale));
    }

    public Vector3f m_252837_() { return f_175800_; }

    public float m_175804_() { return f_175801_; }

    public static Vector3f m_252853_(StringReader reader) throws CommandSyntaxException {
        reader.expect(' ');
        float r = reader.readFloat();
        reader.expect(' ');
        float g = reader.readFloat();
        reader.expect(' ');
        return new Vector3f(r, g, reader.readFloat());
    }

    public static Vector3f m_253064_(FriendlyByteBuf buf) { return new Vector3f(buf.readFloat(), buf.readFloat(), buf.readFloat()); }

    public void m_7711_(FriendlyByteBuf buf) {
        buf.writeFloat(f_175800_.x()).writeFloat(f_175800_.y()).writeFloat(f_175800_.z()).writeFloat(f_175801_);
    }
}

// Stand-in for Minecraft's SingleQuadParticle: a camera-facing quad of quadSize, written as four vertices.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public abstract class SingleQuadParticle extends Particle {
    private static final Matrix4f IDENTITY = new Matrix4f();
    protected float f_107663_;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;
    }

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
        this.f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;
    }

    @Override
    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTick) {
        Vec3 cam = camera.m_90583_();
        float px = (float) (f_107209_ + (f_107212_ - f_107209_) * partialTick - cam.f_82479_);
        float py = (float) (f_107210_ + (f_107213_ - f_107210_) * partialTick - cam.f_82480_);
        float pz = (float) (f_107211_ + (f_107214_ - f_107211_) * partialTick - cam.f_82481_);
        // The whole 0..1 UV square: sprite UVs are not stood in.
        Vector3f l = camera.m_252775_(), u = camera.m_253028_();
        float s = f_107663_;
        float[][] corners = {{1, -1}, {1, 1}, {-1, 1}, {-1, -1}};
        for (int i = 0; i < 4; i++) {
            float a = corners[i][0] * s, b = corners[i][1] * s;
            consumer.m_252986_(IDENTITY, px + l.x() * a + u.x() * b, py + l.y() * a + u.y() * b, pz + l.z() * a + u.z() * b)
                    .m_7421_((corners[i][0] + 1) / 2, (1 - corners[i][1]) / 2).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(0xF000F0);
            consumer.m_5752_();
        }
    }
}

// Stand-in for Minecraft's Camera: eye position and a rotation giving the look, up and left vectors.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float xRot, yRot;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0.0F, 0.0F, 1.0F);
    private final Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
    private final Vector3f left = new Vector3f(1.0F, 0.0F, 0.0F);

    // Stand-in for MC's setup: follows the entity's eye, interpolated by the partial tick.
    public void setup(Entity e, float partialTick) {
        setRotation(e.m_146908_(), e.m_146909_());
        // Eye height is read at its current value, where Minecraft eases it between ticks, and
        // there is no detached third-person offset.
        setPosition(new Vec3(e.f_19854_ + (e.m_20185_() - e.f_19854_) * partialTick,
                e.f_19855_ + (e.m_20186_() - e.f_19855_) * partialTick + e.m_20192_(),
                e.f_19856_ + (e.m_20189_() - e.f_19856_) * partialTick));
    }

    public void setRotation(float yRot, float xRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        rotation.rotationYXZ(-yRot * ((float) Math.PI / 180F), xRot * ((float) Math.PI / 180F), 0.0F);
        forwards.set(0.0F, 0.0F, 1.0F).rotate(rotation);
        up.set(0.0F, 1.0F, 0.0F).rotate(rotation);
        left.set(1.0F, 0.0F, 0.0F).rotate(rotation);
    }

    public void setPosition(Vec3 pos) { this.position = pos; }
    public Vec3 m_90583_() { return position; }
    public Vector3f m_253058_() { return forwards; }
    public Vector3f m_253028_() { return up; }
    public Vector3f m_252775_() { return left; }
    public float m_90589_() { return xRot; }
    public float m_90590_() { return yRot; }
}

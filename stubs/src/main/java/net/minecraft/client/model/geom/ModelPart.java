// Stand-in for Minecraft's ModelPart: pivot, rotation, scale, cubes and named children; render writes each cube's 24 vertices.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_;
    public float f_104203_, f_104204_, f_104205_;
    public float f_233553_ = 1.0F, f_233554_ = 1.0F, f_233555_ = 1.0F;
    public boolean f_104207_ = true;
    private final List<float[]> cubes; // min x y z, max x y z (pixels), texture u v
    private final Map<String, ModelPart> children;

    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public void m_171322_(PartPose pose) {
        f_104200_ = pose.f_171405_;
        f_104201_ = pose.f_171406_;
        f_104202_ = pose.f_171407_;
        f_104203_ = pose.f_171408_;
        f_104204_ = pose.f_171409_;
        f_104205_ = pose.f_171410_;
    }

    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
        if (f_233553_ != 1.0F || f_233554_ != 1.0F || f_233555_ != 1.0F) {
            poseStack.m_85841_(f_233553_, f_233554_, f_233555_);
        }
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                          float r, float g, float b, float a) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) return;
        poseStack.m_85836_();
        m_104299_(poseStack);
        PoseStack.Pose pose = poseStack.m_85850_();
        for (float[] cube : cubes) {
            // Each face: axis, side; the four corners walk the other two axes; UVs are the unit square.
            for (int face = 0; face < 6; face++) {
                int axis = face / 2, side = face % 2;
                float[] unit = new float[3];
                unit[axis] = side * 2 - 1;
                Vector3f n = pose.m_252943_().transform(new Vector3f(unit));
                for (int c = 0; c < 4; c++) {
                    int i = side == 0 ? 3 - c : c;
                    float[] p = new float[3];
                    p[axis] = cube[axis + side * 3];
                    p[(axis + 1) % 3] = cube[(axis + 1) % 3 + (i == 1 || i == 2 ? 3 : 0)];
                    p[(axis + 2) % 3] = cube[(axis + 2) % 3 + (i >= 2 ? 3 : 0)];
                    Vector4f v = pose.m_252922_().transform(new Vector4f(p[0] / 16, p[1] / 16, p[2] / 16, 1.0F));
                    // Every face gets UVs from 0 to 1 and the stored texture offset goes unused,
                    // whereas Minecraft's cubes map each face to its own texels from that offset
                    // and the texture size.
                    consumer.m_5954_(v.x(), v.y(), v.z(), r, g, b, a, i == 1 || i == 2 ? 1 : 0, i >= 2 ? 1 : 0,
                            overlay, light, n.x(), n.y(), n.z());
                }
            }
        }
        for (ModelPart child : children.values()) child.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
        poseStack.m_85849_();
    }
}

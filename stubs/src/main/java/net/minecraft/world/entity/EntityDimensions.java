// Stand-in for Minecraft's EntityDimensions: an entity's width and height, and the box they make at a position.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityDimensions {
    public final float f_20377_;
    public final float f_20378_;
    public final boolean f_20379_;

    public EntityDimensions(float width, float height, boolean fixed) {
        this.f_20377_ = width;
        this.f_20378_ = height;
        this.f_20379_ = fixed;
    }

    /**
     * MC also has a factory for fixed sizes; here fixed dimensions come only from the public
     * constructor.
     */
    public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height, false); }

    public EntityDimensions m_20388_(float factor) { return m_20390_(factor, factor); }

    public EntityDimensions m_20390_(float w, float h) {
        return f_20379_ || (w == 1.0F && h == 1.0F) ? this : new EntityDimensions(f_20377_ * w, f_20378_ * h, false);
    }

    public AABB m_20384_(double x, double y, double z) {
        double r = f_20377_ / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + f_20378_, z + r);
    }

    public AABB m_20393_(Vec3 pos) { return m_20384_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
}

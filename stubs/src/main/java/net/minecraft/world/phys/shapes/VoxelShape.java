// Stand-in for Minecraft's VoxelShape: a block shape kept as a list of boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public abstract class VoxelShape {
    private final List<AABB> boxes;

    protected VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    public List<AABB> m_83299_() { return boxes; }
    public AABB m_83215_() { return boxes.stream().reduce(AABB::m_82367_).orElseThrow(); }
    public VoxelShape m_83216_(double dx, double dy, double dz) { return Shapes.of(boxes.stream().map(b -> b.m_82386_(dx, dy, dz)).toList()); }
}

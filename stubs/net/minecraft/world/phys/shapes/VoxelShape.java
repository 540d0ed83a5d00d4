package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/** Stand-in for Minecraft (not the real API): a shape made of boxes in block space. */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public List<AABB> m_83299_() { return boxes; }

    public boolean m_83281_() { return boxes.isEmpty(); }

    /**
     * Both this check and coversFace pass only when a single box does the covering, whereas
     * Minecraft's full-block and face checks work on the merged shape, so several boxes that
     * together fill the block or face count there.
     */
    public boolean isFullBlock() {
        for (AABB b : boxes)
            if (b.f_82288_ <= 0 && b.f_82289_ <= 0 && b.f_82290_ <= 0 && b.f_82291_ >= 1 && b.f_82292_ >= 1 && b.f_82293_ >= 1) return true;
        return false;
    }

    /** Whether one box covers the whole face on the block's edge. */
    public boolean coversFace(Direction face) {
        for (AABB b : boxes) {
            boolean onEdge = switch (face) {
                case UP -> b.f_82292_ >= 1; case DOWN -> b.f_82289_ <= 0;
                case NORTH -> b.f_82290_ <= 0; case SOUTH -> b.f_82293_ >= 1;
                case WEST -> b.f_82288_ <= 0; case EAST -> b.f_82291_ >= 1;
            };
            boolean covers = switch (face.m_122434_()) {
                case Y -> b.f_82288_ <= 0 && b.f_82291_ >= 1 && b.f_82290_ <= 0 && b.f_82293_ >= 1;
                case X -> b.f_82289_ <= 0 && b.f_82292_ >= 1 && b.f_82290_ <= 0 && b.f_82293_ >= 1;
                case Z -> b.f_82288_ <= 0 && b.f_82291_ >= 1 && b.f_82289_ <= 0 && b.f_82292_ >= 1;
            };
            if (onEdge && covers) return true;
        }
        return false;
    }
}

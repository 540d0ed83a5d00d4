package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft (not the real API): spilling a container into the world. */
public final class Containers {
    private Containers() {}

    public static void m_19002_(Level level, BlockPos pos, Container c) {
        m_18986_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), c);
    }

    public static void m_18998_(Level level, Entity e, Container c) {
        m_18986_(level, e.m_20185_(), e.m_20186_(), e.m_20189_(), c);
    }

    private static void m_18986_(Level level, double x, double y, double z, Container c) {
        for (int i = 0; i < c.m_6643_(); i++) m_18992_(level, x, y, z, c.m_8020_(i));
    }

    /** Drops the stack as an item entity near the point. */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return;
        level.m_7967_(new ItemEntity(level, x + 0.5, y + 0.5, z + 0.5, stack.m_41620_(stack.m_41613_())));
    }
}

package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public interface CollisionContext {
    @Nullable Entity entity();

    static CollisionContext m_82749_() { return () -> null; }
}

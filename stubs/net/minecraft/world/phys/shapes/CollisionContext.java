package net.minecraft.world.phys.shapes;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public interface CollisionContext {
    static CollisionContext m_82749_() { return new CollisionContext() {}; }
}

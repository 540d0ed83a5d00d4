package net.minecraft.world.item;

/** Stand-in for Minecraft (not the real API): a tool material. */
public interface Tier {
    int m_6609_();

    float m_6624_();

    float m_6631_();
}

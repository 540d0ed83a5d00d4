package net.minecraft.world.inventory;

/** Stand-in for Minecraft (not the real API): numbers a menu keeps in step with its block. */
public interface ContainerData {
    int m_6413_(int index);

    void m_8050_(int index, int value);

    int m_6499_();
}

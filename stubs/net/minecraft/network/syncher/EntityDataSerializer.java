package net.minecraft.network.syncher;

/** Stand-in for Minecraft (not the real API): a kind of synced entity value. */
public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> m_135021_(int id) { return new EntityDataAccessor<>(id); }
}

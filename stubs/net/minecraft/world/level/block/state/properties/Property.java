package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/** Stand-in for Minecraft (not the real API): a named block state property and its values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected Property(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String m_61708_() { return name; }

    public Class<T> m_61709_() { return type; }

    /** Every value, in order. */
    public abstract Collection<T> m_6908_();

    /** The value named, as written in JSON or commands. */
    public Optional<T> m_6215_(String text) {
        for (T v : m_6908_()) if (m_6940_(v).equals(text)) return Optional.of(v);
        return Optional.empty();
    }

    /** The name of a value. */
    public abstract String m_6940_(T value);

    public List<T> values() { return List.copyOf(m_6908_()); }

    @Override public String toString() { return name; }
}

package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

/** Stand-in for Minecraft (not the real API): a named block state property and its values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) { this.name = name; }

    public String m_61708_() { return name; }

    /** Every value, in order. */
    public abstract Collection<T> m_6908_();

    /** The name of a value. */
    public abstract String m_6940_(T value);

    public List<T> values() { return List.copyOf(m_6908_()); }

    @Override public String toString() { return name; }
}

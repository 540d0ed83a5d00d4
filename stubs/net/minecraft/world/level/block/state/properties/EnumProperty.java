package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.util.StringRepresentable;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Collection<T> values) {
        super(name);
        // Minecraft also throws when two values share a serialized name; this stub does not check.
        this.values = List.copyOf(values);
    }

    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> m_61587_(String name, Class<T> type) {
        return new EnumProperty<>(name, Arrays.asList(type.getEnumConstants()));
    }

    @Override public Collection<T> m_6908_() { return values; }

    @Override public String m_6940_(T v) { return v.m_7912_(); }
}

/*
 * Holds config values filled from a parsed file when acceptConfig runs. A missing, mistyped or
 * out-of-range entry reads as its default here. Unlike Forge, this stub writes no corrections or
 * comments back to the file.
 */
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

/**
 * Stand-in for Forge (not the real API). A spec lists its values by TOML path; the loader hands
 * it the parsed file, and a value missing, of the wrong kind or out of range reads as its default.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        for (ConfigValue<?> v : values) v.spec = this;
    }

    /** The host's part: takes the values of a loaded file (or of an empty one). */
    public void acceptConfig(UnmodifiableConfig config) {
        for (ConfigValue<?> v : values) v.load(config);
        loaded = true;
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The lines are dropped here, while Forge writes them above the value in the file.
         */
        public Builder comment(String... lines) { return this; }

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            // Popping with nothing pushed throws IndexOutOfBoundsException here, while Forge
            // throws IllegalArgumentException.
            section.remove(section.size() - 1);
            return this;
        }

        private List<String> path(String key) {
            List<String> p = new ArrayList<>(section);
            p.add(key);
            return p;
        }

        public BooleanValue define(String key, boolean def) {
            return add(new BooleanValue(path(key), def));
        }

        public IntValue defineInRange(String key, int def, int min, int max) {
            return add(new IntValue(path(key), def, min, max));
        }

        public DoubleValue defineInRange(String key, double def, double min, double max) {
            return add(new DoubleValue(path(key), def, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String key, List<? extends T> def, Predicate<Object> validator) {
            return add(new ConfigValue<List<? extends T>>(path(key), def) {
                @Override boolean accepts(Object raw) {
                    return raw instanceof List<?> l && l.stream().allMatch(validator);
                }
            });
        }

        private <V extends ConfigValue<?>> V add(V v) {
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T def;
        private T value;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T def) {
            this.path = path;
            this.def = def;
        }

        boolean accepts(Object raw) { return raw != null && def.getClass().isInstance(raw); }

        @SuppressWarnings("unchecked")
        T convert(Object raw) { return (T) raw; }

        void load(UnmodifiableConfig config) {
            Object raw = config.get(path);
            value = accepts(raw) ? convert(raw) : def;
        }

        public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        /** Changes the value in memory (not in the file). */
        public void set(T v) { value = v; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def) { super(path, def); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(List<String> path, int def, int min, int max) {
            super(path, def);
            this.min = min;
            this.max = max;
        }

        @Override boolean accepts(Object raw) {
            return raw instanceof Number n && n.doubleValue() == n.longValue() && n.longValue() >= min && n.longValue() <= max;
        }

        @Override Integer convert(Object raw) { return ((Number) raw).intValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(List<String> path, double def, double min, double max) {
            super(path, def);
            this.min = min;
            this.max = max;
        }

        @Override boolean accepts(Object raw) {
            return raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max;
        }

        @Override Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }
}

package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Stand-in for Minecraft (not the real API): every state of a block, one object per combination
 * of property values, so states compare by identity.
 */
public class StateDefinition<O, S> {
    private final List<S> states;

    @SuppressWarnings("unchecked")
    private StateDefinition(Block owner, List<Property<?>> properties) {
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos)
                for (Comparable<?> v : p.m_6908_()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, BlockState> byValues = new LinkedHashMap<>();
        for (Map<Property<?>, Comparable<?>> c : combos) byValues.put(c, new BlockState(owner, c));
        for (BlockState s : byValues.values()) s.link(byValues);
        this.states = (List<S>) List.copyOf(byValues.values());
    }

    /** The first state: every property at its first value. */
    public S m_61090_() { return states.get(0); }

    public List<S> m_61056_() { return states; }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        /**
         * Minecraft also rejects a property with under two values, or with a name not made of
         * lowercase letters, digits and underscores; here only a repeated name throws.
         */
        public Builder<O, S> m_61104_(Property<?>... props) {
            for (Property<?> p : props) {
                for (Property<?> q : properties)
                    if (q.m_61708_().equals(p.m_61708_())) throw new IllegalArgumentException("Duplicate property " + p.m_61708_() + " on " + owner);
                properties.add(p);
            }
            return this;
        }

        /**
         * Owners must be blocks here; Minecraft also builds fluid states this way.
         */
        public StateDefinition<O, S> build() { return new StateDefinition<>((Block) owner, properties); }
    }
}

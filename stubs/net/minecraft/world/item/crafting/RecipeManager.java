package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft (not the real API): the loaded recipes by id, in load order (sorted by id).
 * Filled by ReloadableServerResources.load; the latest filled manager is also what a client-side
 * level sees (current()), as a client holds the recipes its server sent.
 */
public class RecipeManager {
    private static volatile RecipeManager current = new RecipeManager();
    private Map<ResourceLocation, Recipe<?>> byId = Map.of();

    /** The recipes a client-side level sees: those of the last manager filled. */
    public static RecipeManager current() { return current; }

    /** Every recipe. */
    public Collection<Recipe<?>> m_44051_() { return Collections.unmodifiableCollection(byId.values()); }

    /** Replaces every recipe with these. */
    public void m_44024_(Iterable<Recipe<?>> recipes) {
        Map<ResourceLocation, Recipe<?>> m = new LinkedHashMap<>();
        for (Recipe<?> r : recipes) {
            if (m.containsKey(r.m_6423_())) throw new IllegalStateException("Duplicate recipe " + r.m_6423_());
            m.put(r.m_6423_(), r);
        }
        byId = m;
        current = this;
    }

    /** The recipe with this id. */
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }

    /** Every recipe of the type. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        List<T> out = new ArrayList<>();
        for (Recipe<?> r : byId.values()) if (r.m_6671_() == type) out.add((T) r);
        return out;
    }

    /** The first recipe of the type that matches the container. */
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (T r : this.<C, T>m_44013_(type)) if (r.m_5818_(container, level)) return Optional.of(r);
        return Optional.empty();
    }
}

package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

/** Stand-in for Minecraft (not the real API): the level and the values a loot roll is given. */
public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
        this.level = level;
        this.params = params;
    }

    public ServerLevel getLevel() { return level; }

    @SuppressWarnings("unchecked")
    @Nullable public <T> T get(LootContextParam<T> p) { return (T) params.get(p); }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) { this.level = level; }

        /** Sets a value; null is refused. */
        public <T> Builder m_287286_(LootContextParam<T> p, T value) {
            if (value == null) throw new NullPointerException("Loot parameter " + p + " is null");
            params.put(p, value);
            return this;
        }

        /** Sets a value, or clears it when null. */
        public <T> Builder m_287289_(LootContextParam<T> p, @Nullable T value) {
            if (value == null) params.remove(p); else params.put(p, value);
            return this;
        }

        /** The parameters; a value the set requires that is missing throws. */
        public LootParams m_287235_(LootContextParamSet set) {
            for (LootContextParam<?> p : set.getRequired())
                if (!params.containsKey(p)) throw new IllegalArgumentException("Missing required loot parameter " + p);
            return new LootParams(level, new HashMap<>(params));
        }
    }
}

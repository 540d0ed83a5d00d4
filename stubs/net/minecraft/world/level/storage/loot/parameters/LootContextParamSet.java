package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

/** Stand-in for Minecraft (not the real API): the values a kind of loot roll must be given. */
public final class LootContextParamSet {
    private final Set<LootContextParam<?>> required;

    public LootContextParamSet(Set<LootContextParam<?>> required) { this.required = required; }

    public Set<LootContextParam<?>> getRequired() { return required; }
}

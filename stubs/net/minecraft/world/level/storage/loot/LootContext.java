package net.minecraft.world.level.storage.loot;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** Stand-in for Minecraft (not the real API): one loot roll: its parameters, random source and table. */
public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    private final LootDataManager data;
    private final ResourceLocation tableId;

    public LootContext(LootParams params, RandomSource random, LootDataManager data, ResourceLocation tableId) {
        this.params = params;
        this.random = random;
        this.data = data;
        this.tableId = tableId;
    }

    /** The parameter's value, or null when not given. */
    @Nullable public <T> T m_78953_(LootContextParam<T> p) { return params.get(p); }

    public RandomSource m_230907_() { return random; }

    public LootDataManager getLootData() { return data; }

    /** The id of the table being rolled. */
    public ResourceLocation getQueriedLootTableId() { return tableId; }
}

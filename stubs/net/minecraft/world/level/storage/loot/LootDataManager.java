package net.minecraft.world.level.storage.loot;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.loot.IGlobalLootModifier;

/** Stand-in for Minecraft (not the real API): the loaded loot tables by id, and Forge's global loot modifiers. */
public class LootDataManager {
    private Map<ResourceLocation, LootTable> tables = Map.of();
    private List<IGlobalLootModifier> modifiers = List.of();

    /** The table with this id; the empty table when there is none. */
    public LootTable m_278676_(ResourceLocation id) { return tables.getOrDefault(id, LootTable.EMPTY); }

    public Map<ResourceLocation, LootTable> getTables() { return tables; }

    public List<IGlobalLootModifier> getModifiers() { return modifiers; }

    /** Replaces the tables and modifiers (the data loader's part). */
    public void set(Map<ResourceLocation, LootTable> tables, List<IGlobalLootModifier> modifiers) {
        this.tables = Map.copyOf(tables);
        this.modifiers = List.copyOf(modifiers);
    }
}

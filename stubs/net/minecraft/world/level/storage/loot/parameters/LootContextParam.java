package net.minecraft.world.level.storage.loot.parameters;

/** Stand-in for Minecraft (not the real API): the name of one value a loot roll can be given. */
public final class LootContextParam<T> {
    private final String name;

    public LootContextParam(String name) { this.name = name; }

    @Override public String toString() { return "<" + name + ">"; }
}

package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

/** Stand-in for Minecraft (not the real API): a kind of damage, registered by id; its tags come from host/data. */
public final class DamageType {
    public static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("damage_type"));

    private final String msgId;

    private DamageType(String msgId) { this.msgId = msgId; }

    private static final ForgeRegistry<DamageType> TYPES = ForgeRegistry.of(REGISTRY);
    static {
        for (String id : new String[] {"in_fire", "on_fire", "lava", "hot_floor", "drown", "player_attack", "generic"})
            TYPES.register(new ResourceLocation(id), new DamageType(id));
    }

    /** The vanilla damage type with this id. */
    static DamageType vanilla(String id) { return TYPES.getValue(new ResourceLocation(id)); }

    public String msgId() { return msgId; }

    @Override public String toString() { return "DamageType[" + msgId + "]"; }
}

package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

/** Stand-in for Minecraft (not the real API): the kinds of loot roll srmforge and the stand-in make. */
public final class LootContextParamSets {
    private LootContextParamSets() {}

    /** Loot handed out at a place (e.g. panning): needs the origin. */
    public static final LootContextParamSet f_81416_ = new LootContextParamSet(Set.of(LootContextParams.f_81460_));
    /** A mob's death drops: needs the entity and the origin. */
    public static final LootContextParamSet f_81415_ = new LootContextParamSet(Set.of(LootContextParams.f_81455_, LootContextParams.f_81460_));
    /** A broken block's drops: needs the origin, the tool and the block state. */
    public static final LootContextParamSet f_81421_ = new LootContextParamSet(
            Set.of(LootContextParams.f_81460_, LootContextParams.f_81463_, LootContextParams.f_81461_));
}

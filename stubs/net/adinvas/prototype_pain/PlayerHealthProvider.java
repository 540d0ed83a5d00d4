package net.adinvas.prototype_pain;

import net.adinvas.prototype_pain.limbs.PlayerHealthData;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fml.ModList;

/** Stand-in for Prototype Pain (not the real API): the capability of a player's health data; absent unless the mod is on. */
public final class PlayerHealthProvider {
    static {
        if (!ModList.get().isLoaded("prototype_pain")) throw new NoClassDefFoundError("Prototype Pain is not installed");
    }

    private PlayerHealthProvider() {}

    public static final Capability<PlayerHealthData> PLAYER_HEALTH_DATA = new Capability<>("prototype_pain:player_health_data");
}

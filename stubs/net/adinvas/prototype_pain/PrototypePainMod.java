package net.adinvas.prototype_pain;

import net.adinvas.prototype_pain.limbs.PlayerHealthData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.common.Mod;

/** Stand-in for Prototype Pain (not the real API): the mod when a run puts it on; each player who logs in gets health data. */
@Mod("prototype_pain")
public class PrototypePainMod {
    public PrototypePainMod() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerEvent.PlayerLoggedInEvent.class,
                e -> e.getEntity().attachCapability(PlayerHealthProvider.PLAYER_HEALTH_DATA, new PlayerHealthData()));
    }
}

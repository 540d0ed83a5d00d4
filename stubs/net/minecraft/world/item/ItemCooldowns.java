package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft (not the real API): items that can't be used again until a tick. */
public class ItemCooldowns {
    private final Map<Item, Integer> until = new HashMap<>();
    private int tick;

    public boolean m_41519_(Item item) { return until.getOrDefault(item, 0) > tick; }

    public void m_41524_(Item item, int ticks) { until.put(item, tick + ticks); }

    public void m_41518_() {
        tick++;
        until.values().removeIf(t -> t <= tick);
    }
}

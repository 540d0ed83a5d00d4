package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** Stand-in for Forge (not the real API): only the members srmforge calls. */
public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new EventBus();
}

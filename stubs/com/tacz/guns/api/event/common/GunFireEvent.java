package com.tacz.guns.api.event.common;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

/** Stand-in for TaCZ (not the real API): posted when a gun has fired. */
public class GunFireEvent extends Event {
    private final ItemStack gun;
    private final LogicalSide side;

    public GunFireEvent(ItemStack gun, LogicalSide side) {
        this.gun = gun;
        this.side = side;
    }

    public ItemStack getGunItemStack() { return gun; }

    public LogicalSide getLogicalSide() { return side; }
}

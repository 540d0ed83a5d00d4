package com.elvivan.forge.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShearsItem;

/** Shears with standard Minecraft shears behaviour. */
public class SrmShearsItem extends ShearsItem {
    /**
     * No overrides; it behaves exactly like vanilla shears.
     */
    public SrmShearsItem(Properties props) { super(props); }
}

package net.minecraft.world.item;

/** Stand-in for Minecraft (not the real API): shears. */
public class ShearsItem extends Item {
    public ShearsItem(Item.Properties props) { super(props); }
}

package net.minecraftforge.event.brewing;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge (not the real API): only the members srmforge calls. */
public class PotionBrewEvent extends Event {
    /** Before brewing; cancelling it stops the brew. */
    public static class Pre extends PotionBrewEvent {
        public Pre(NonNullList<ItemStack> stacks) {}
    }
}

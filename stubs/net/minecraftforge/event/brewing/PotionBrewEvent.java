package net.minecraftforge.event.brewing;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge (not the real API): only the members srmforge calls. */
public class PotionBrewEvent extends Event {
    private final NonNullList<ItemStack> stacks;

    protected PotionBrewEvent(NonNullList<ItemStack> stacks) { this.stacks = stacks; }

    public ItemStack getItem(int index) { return index < 0 || index >= stacks.size() ? ItemStack.f_41583_ : stacks.get(index); }

    public int getLength() { return stacks.size(); }

    /** Before brewing; cancelling it stops the brew. */
    public static class Pre extends PotionBrewEvent {
        public Pre(NonNullList<ItemStack> stacks) { super(stacks); }
    }
}

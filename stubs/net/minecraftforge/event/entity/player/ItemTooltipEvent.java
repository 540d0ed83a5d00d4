package net.minecraftforge.event.entity.player;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Forge (not the real API): only the members srmforge calls. */
public class ItemTooltipEvent extends PlayerEvent {
    private final ItemStack stack;
    private final List<Component> toolTip;

    /**
     * Takes no tooltip flag here, while Forge's event carries one.
     */
    public ItemTooltipEvent(ItemStack stack, @Nullable Player player, List<Component> list) {
        super(player);
        this.stack = stack;
        this.toolTip = list;
    }

    public ItemStack getItemStack() { return stack; }

    public List<Component> getToolTip() { return toolTip; }
}

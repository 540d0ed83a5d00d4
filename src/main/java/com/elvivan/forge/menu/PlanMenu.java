/*
 * Lets a player pick an anvil plan with menu buttons instead of slots. The plan list is built once
 * at construction from the level, station and tier, and the client constructor also runs this, so
 * each side holds its own list. The client reads position, tier and station from the buffer in
 * that order, so they must be written in that order. A button click indexes the list and passes
 * the chosen recipe's id to the anvil block entity at the stored position.
 */
package com.elvivan.forge.menu;

import com.elvivan.forge.Registration;
import com.elvivan.forge.block.StoneAnvilBlockEntity;
import com.elvivan.forge.recipe.AnvilRecipe;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * A plan-picker menu for the stone anvil. It has no slots; each menu button
 * selects one of the plans available for the station and tier.
 */
public class PlanMenu extends AbstractContainerMenu {

    private final BlockPos pos;
    private final int tier;
    private final String station;
    /**
     * Button ids are positions in this list; the server resolves an id against its own copy, so
     * both sides need the same order.
     */
    private final List<AnvilRecipe> options;

    // Client-side constructor.
    public PlanMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        this(id, inv, buf.m_130135_(), buf.m_130242_(), buf.m_130277_());
    }

    // Server-side constructor.
    public PlanMenu(int id, Inventory inv, BlockPos pos, int tier, String station) {
        super(Registration.PLAN_MENU.get(), id);
        this.pos = pos;
        this.tier = tier;
        this.station = station;
        this.options = StoneAnvilBlockEntity.optionsFor(inv.f_35978_.m_9236_(), station, tier);
    }

    public List<AnvilRecipe> options() { return options; }
    public int tier() { return tier; }
    public String station() { return station; }

    @Override
    public boolean m_6366_(Player player, int buttonId) {
        // With three options, ids 0 to 2 pass and anything else returns false.
        if (buttonId < 0 || buttonId >= options.size()) return false;
        // Only the server applies the choice, and only if an anvil is still at pos; otherwise the
        // click still returns true.
        if (player instanceof ServerPlayer sp
                && sp.m_9236_().m_7702_(pos) instanceof StoneAnvilBlockEntity be) {
            be.selectPlan(sp, options.get(buttonId).m_6423_());
        }
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // There are no slots, so shift-click never moves anything.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Measured from the block's centre (+0.5 per axis); this does not check that the anvil
        // still exists.
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }
}

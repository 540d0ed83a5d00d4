package com.elvivan.forge.menu;

import com.elvivan.forge.Registration;
import com.elvivan.forge.block.BrickFurnaceBlockEntity;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.RecipeBookType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * The brick furnace's UI: the vanilla furnace layout plus a mold slot that
 * accepts one mold at a time.
 *
 * <p>An extra container data slot carries the hot-fuel-burning flag to the client.
 */
public class BrickFurnaceMenu extends AbstractFurnaceMenu {

    /** Pixel position of the mold slot. */
    public static final int MOLD_X = 116;
    public static final int MOLD_Y = 60;

    private final ContainerData extra;
    private final int moldIndex;

    // Client-side constructor.
    public BrickFurnaceMenu(int id, Inventory inv) {
        // Sizes must match the server: 3 furnace slots plus the mold slot, 4 furnace values and 1
        // extra value, or slot and data sync falls out of step.
        this(id, inv, new SimpleContainer(4),
                new SimpleContainerData(4), new SimpleContainerData(1));
    }

    // Server-side constructor.
    public BrickFurnaceMenu(int id, Inventory inv, Container container, ContainerData data,
                            ContainerData extra) {
        super(Registration.BRICK_FURNACE_MENU.get(), RecipeType.f_44108_, RecipeBookType.FURNACE,
                id, inv, container, data);
        this.extra = extra;
        // Registering the extra data keeps it synced; its index 0 is the flag read by
        // hotFuelBurning.
        this.m_38884_(extra);

        // The mold slot (container slot 3) is appended after the furnace and
        // player inventory slots.
        this.moldIndex = this.f_38839_.size();
        // The vanilla furnace adds slots 0..2 and player slots 3..38 first, so the mold slot lands
        // at index 39, outside the 3..39 ranges used below.
        this.m_38897_(new Slot(container, BrickFurnaceBlockEntity.MOLD_SLOT, MOLD_X, MOLD_Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return BrickFurnaceBlockEntity.isMold(stack);
            }

            @Override
            public int m_6641_() {
                // A limit of 1 keeps at most one mold in the slot.
                return 1;
            }
        });
    }

    /** True while hot fuel is burning. */
    public boolean hotFuelBurning() {
        // Only the value 1 counts as burning; any other value reads as false.
        return this.extra.m_6413_(0) == 1;
    }

    /** The mold slot, for shift-click integration. */
    public Slot moldSlot() {
        return this.f_38839_.get(this.moldIndex);
    }

    /**
     * Shift-click handling: mold-slot stacks move into the player inventory;
     * molds in the player inventory move into the mold slot; everything else
     * defers to {@link AbstractFurnaceMenu}'s smelting-aware default.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        // The mold slot is handled here because the inherited handler does not know about index
        // 39.
        if (index == this.moldIndex) {
            Slot slot = this.f_38839_.get(index);
            if (!slot.m_6657_()) return ItemStack.f_41583_;
            ItemStack existing = slot.m_7993_();
            ItemStack result = existing.m_41777_();
            // Move into the player inventory.
            if (!this.m_38903_(existing, 3, 39, true)) return ItemStack.f_41583_;
            if (existing.m_41619_()) slot.m_269060_(ItemStack.f_41583_);
            else slot.m_6654_();
            slot.m_142406_(player, existing);
            return result;
        }
        Slot slot = this.f_38839_.get(index);
        // Only player-inventory slots route molds into the mold slot; a partial
        // merge is kept rather than falling back to the default handling.
        if (index >= 3 && index < 39
                && slot.m_6657_() && BrickFurnaceBlockEntity.isMold(slot.m_7993_())) {
            ItemStack existing = slot.m_7993_();
            ItemStack result = existing.m_41777_();
            // If nothing merges, control falls through to the default handling.
            if (this.m_38903_(existing, this.moldIndex, this.moldIndex + 1, false)) {
                if (existing.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
                else slot.m_6654_();
                return result;
            }
        }
        return super.m_7648_(player, index);
    }
}

package com.elvivan.forge.menu;

import com.elvivan.forge.Registration;
import com.elvivan.forge.block.ForgeBlockEntity;
import com.elvivan.forge.heat.MetalMaterial;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * The forge's UI: a fuel slot, one or more item slots and the player inventory.
 */
public class ForgeMenu extends AbstractContainerMenu {

    // Fuel slot (left) and item slots (hearth), pixel positions.
    public static final int FUEL_X = 44, FUEL_Y = 53;
    public static final int ITEM_Y = 17;

    private final ContainerLevelAccess access;
    private final ContainerData data;
    private final IItemHandler handler;
    private final ForgeBlockEntity.Kind kind;
    private final Level level;

    // --- constructors ---

    // Client-side: read block pos + kind from buffer.
    public ForgeMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Kind travels as its ordinal, so both sides need the same enum order; an out-of-range
        // value throws.
        this(id, inv, buf.m_130135_(), ForgeBlockEntity.Kind.values()[buf.m_130242_()]);
    }

    private ForgeMenu(int id, Inventory inv, BlockPos pos, ForgeBlockEntity.Kind kind) {
        // The client gets its own handler with a no-op change callback; contents arrive through
        // slot sync, and the six data values match the accessors below.
        this(id, inv,
            ForgeBlockEntity.createHandler(kind, () -> {}, () -> inv.f_35978_.m_9236_()),
            new SimpleContainerData(6), pos, kind);
    }

    // Server-side.
    public ForgeMenu(int id, Inventory inv, ForgeBlockEntity be, ContainerData data) {
        this(id, inv, be.items, data, be.m_58899_(), be.kind);
    }

    // Core constructor.
    private ForgeMenu(int id, Inventory inv, IItemHandler items, ContainerData data,
                      BlockPos pos, ForgeBlockEntity.Kind kind) {
        super(Registration.FORGE_MENU.get(), id);
        this.handler = items;
        this.data    = data;
        this.kind    = kind;
        this.level   = inv.f_35978_.m_9236_();
        this.access  = ContainerLevelAccess.m_39289_(this.level, pos);

        // Slot 0: fuel
        this.m_38897_(new SlotItemHandler(items, ForgeBlockEntity.SLOT_FUEL, FUEL_X, FUEL_Y));

        // Slots 1..inputs: item slots
        for (int i = 0; i < kind.inputs; i++) {
            // Item slot i maps to handler slot 1 + i, since handler slot 0 is fuel.
            this.m_38897_(new SlotItemHandler(items, 1 + i, itemX(kind, i), ITEM_Y));
        }

        // Player inventory (3 rows) then hotbar.
        // These slot positions match the vanilla furnace.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory rows use player slots 9..35; the hotbar below uses 0..8.
                this.m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inv, col, 8 + col * 18, 142));
        }

        this.m_38884_(data);
    }

    // --- static helpers (usable from client screen before menu exists) ---

    /** Pixel x for the i-th item slot. One input: above the fuel slot (44). More: 18 px apart from 26. */
    public static int itemX(ForgeBlockEntity.Kind kind, int i) {
        // Example: with 3 inputs the slots sit at 26, 44 and 62.
        return kind.inputs == 1 ? FUEL_X : 26 + i * 18;
    }

    // --- accessors ---

    public ForgeBlockEntity.Kind kind()   { return kind;  }
    public Level level()                  { return level; }

    // data[0] forge temp, data[1] burn, data[2] burnMax, data[3] itemTemp,
    // data[4] fuelMax, data[5] smeltPercent.
    public int forgeTemp()       { return data.m_6413_(0); }
    public int burn()             { return data.m_6413_(1); }
    public int burnMax()          { return data.m_6413_(2); }
    public int itemTemp()        { return data.m_6413_(3); }
    public int fuelMax()         { return data.m_6413_(4); }
    public int smeltPercent()    { return data.m_6413_(5); }

    public ItemStack firstItem()  { return this.handler.getStackInSlot(1); }
    public ItemStack fuelItem()   { return this.handler.getStackInSlot(ForgeBlockEntity.SLOT_FUEL); }
    /**
     * Null when the first item slot holds no known metal.
     */
    public @Nullable MetalMaterial itemMaterial() { return MetalMaterial.of(firstItem()); }

    // --- shift-click ---

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Layout: machine slots 0..inputs, then 36 player slots; with 2 inputs, machineEnd is 3
        // and the player slots run 3..38.
        int machineEnd = 1 + kind.inputs; // slots 0..inputs
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return result;

        ItemStack stack = slot.m_7993_();
        result = stack.m_41777_();

        if (index < machineEnd) {
            // Machine slot → player inventory
            if (!this.m_38903_(stack, machineEnd, machineEnd + 36, true))
                return ItemStack.f_41583_;
        } else {
            // Player inventory → machine slot
            // fuel first if it's actual fuel, else item slot
            boolean isFuel = ForgeBlockEntity.fuelTemp(kind, stack) > 0
                             && !ForgeBlockEntity.canHeat(kind, level, stack);
            // An item that both burns and can be heated goes to the item slots, not to fuel.
            if (isFuel) {
                if (!this.m_38903_(stack, 0, 1, false)) return ItemStack.f_41583_;
            } else if (ForgeBlockEntity.canHeat(kind, level, stack)) {
                if (!this.m_38903_(stack, 1, machineEnd, false)) return ItemStack.f_41583_;
            } else {
                // Items that are neither fuel nor heatable are not moved.
                return ItemStack.f_41583_;
            }
        }

        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();

        // Returning empty when nothing moved stops the caller from repeating the shift-click.
        if (stack.m_41613_() == result.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, stack);
        return result;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Valid only while the block is still a forge and the player is within the 64.0 distance
        // bound of its centre.
        return this.access.m_39299_((lvl, pos) ->
            lvl.m_7702_(pos) instanceof ForgeBlockEntity
            && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0,
            true);
    }
}

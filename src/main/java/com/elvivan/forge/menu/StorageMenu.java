package com.elvivan.forge.menu;

import com.elvivan.forge.Registration;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;

/**
 * A one-row chest menu that also carries a storage multiplier.
 */
public class StorageMenu extends ChestMenu {

    private final float multiplier;

    // Client-side constructor.
    public StorageMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Nine slots fill the one row; the float read must match what the server writes.
        this(id, inv, new SimpleContainer(9), buf.readFloat());
    }

    // Server-side constructor.
    public StorageMenu(int id, Inventory inv, Container container, float multiplier) {
        // One row needs a container of at least 9 slots.
        super(Registration.STORAGE_MENU.get(), id, inv, container, 1);
        this.multiplier = multiplier;
    }

    /** The storage multiplier sent with the menu. */
    public float multiplier() {
        return multiplier;
    }
}

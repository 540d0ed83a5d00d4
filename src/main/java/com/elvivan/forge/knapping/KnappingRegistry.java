/*
 * Registers one plain item for each name in HEADS, plus the knapping menu type, whose client
 * factory reads the block position from the packet buffer. Both registrations run during class
 * initialization, so calling init() once is enough to trigger them.
 */
package com.elvivan.forge.knapping;

import com.elvivan.forge.Registration;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.RegistryObject;

public final class KnappingRegistry {

    private KnappingRegistry() {}

    /** Flint heads produced by knapping. */
    public static final String[] HEADS = {
            "flint_axe_head", "flint_pickaxe_head", "flint_shovel_head", "flint_hoe_head",
            "flint_knife_blade", "flint_prospector_pick_head"};

    static {
        for (String h : HEADS) Registration.ITEMS.register(h, () -> new Item(new Item.Properties()));
    }

    public static void init() {} // loads the class so the static registrations run

    public static final RegistryObject<MenuType<KnappingMenu>> KNAPPING_MENU =
            Registration.MENUS.register("knapping", () -> IForgeMenuType.create(KnappingMenu::new));
}

/*
 * Creates the handcart's registry entries as static fields. The entity type goes into this class's
 * own ENTITIES register; the cart item, the wheel and the menu type go into the shared
 * Registration registers. init() has no body, so calling it only makes these initializers run.
 */
package com.elvivan.forge.cart;

import com.elvivan.forge.Registration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Handcart entity, item and container menu.
 */
public final class CartRegistry {
    private CartRegistry() {
    }

    /** Calling this loads the class, creating the registry entries below. */
    public static void init() {
    }

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "srmforge");

    /**
     * The hitbox is 1.3 wide and 0.9 tall; clients track the cart within 8 chunks and get updates
     * every 2 ticks.
     */
    public static final RegistryObject<EntityType<HandcartEntity>> HANDCART = ENTITIES.register("handcart",
            () -> EntityType.Builder.<HandcartEntity>m_20704_(HandcartEntity::new, MobCategory.MISC)
                    .m_20699_(1.3f, 0.9f).m_20702_(8).m_20717_(2)
                    .m_20712_("srmforge:handcart"));

    public static final RegistryObject<Item> HANDCART_ITEM = Registration.ITEMS.register("handcart",
            () -> new HandcartItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> WOODEN_WHEEL = Registration.ITEMS.register("wooden_wheel",
            () -> new Item(new Item.Properties().m_41487_(16)));

    /**
     * The client factory ignores the buffer and passes no cart, so the screen shows a blank
     * 108-slot container that the server's slot sync fills.
     */
    public static final RegistryObject<MenuType<CartMenu>> CART_MENU = Registration.MENUS.register("handcart",
            () -> IForgeMenuType.create((id, inv, buf) -> new CartMenu(id, inv, null)));
}

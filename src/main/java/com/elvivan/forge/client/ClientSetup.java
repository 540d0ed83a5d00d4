/*
 * Sets up the client side on the mod event bus, and only on the client. During client setup it
 * pairs each menu type with the constructor of the screen that shows it. During renderer
 * registration it attaches the handcart entity renderer, the stone anvil block entity renderer and
 * the handcart model layer.
 */
package com.elvivan.forge.client;

import com.elvivan.forge.Registration;
import com.elvivan.forge.cart.CartRegistry;
import com.elvivan.forge.knapping.KnappingRegistry;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Binds each menu to its screen and registers the handcart and stone anvil renderers. */
@Mod.EventBusSubscriber(modid = "srmforge", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientSetup {
    private ClientSetup() {}

    @SubscribeEvent
    public static void onSetup(FMLClientSetupEvent event) {
        // Client setup runs in parallel with other mods, so the screen bindings are queued with
        // enqueueWork to run later on the main thread.
        event.enqueueWork(() -> {
            // Each binding makes opening a menu of this type on the client build the matching
            // screen; a menu type left out here would have no screen.
            MenuScreens.m_96206_(Registration.FORGE_MENU.get(), ForgeScreen::new);
            MenuScreens.m_96206_(Registration.BRICK_FURNACE_MENU.get(), BrickFurnaceScreen::new);
            MenuScreens.m_96206_(Registration.STORAGE_MENU.get(), StorageScreen::new);
            MenuScreens.m_96206_(Registration.PLAN_MENU.get(), PlanScreen::new);
            MenuScreens.m_96206_(KnappingRegistry.KNAPPING_MENU.get(), KnappingScreen::new);
            MenuScreens.m_96206_(CartRegistry.CART_MENU.get(), CartScreen::new);
        });
    }

    @SubscribeEvent
    public static void onRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The handcart entity and the stone anvil block entity each get a renderer factory here,
        // and the game builds the renderers later.
        event.registerEntityRenderer(CartRegistry.HANDCART.get(), HandcartRenderer::new);
        event.registerBlockEntityRenderer(Registration.STONE_ANVIL_BE.get(), StoneAnvilRenderer::new);
    }

    @SubscribeEvent
    public static void onLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The handcart model's layer is registered on its own event, keyed by HandcartModel.LAYER,
        // separately from the renderer registration above.
        event.registerLayerDefinition(HandcartModel.LAYER, HandcartModel::createLayer);
    }
}

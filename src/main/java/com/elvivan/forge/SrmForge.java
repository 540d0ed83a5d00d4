/*
 * Forge's mod entry point: Forge builds this class for the mod id below, and the constructor wires
 * up every feature. It takes the mod event bus, runs each feature registry's init, then attaches
 * the entity and main registries to that bus and registers the testing network. It then adds the
 * pickaxe setup listener, registers the common config spec built in SrmForgeConfig, and starts gun
 * wear only when the tacz mod is loaded.
 */
package com.elvivan.forge;

import com.elvivan.forge.bees.BeeRegistry;
import com.elvivan.forge.cart.CartRegistry;
import com.elvivan.forge.compat.GunWear;
import com.elvivan.forge.event.PickaxeTweaks;
import com.elvivan.forge.fire.FireRegistry;
import com.elvivan.forge.fishing.FishingRegistry;
import com.elvivan.forge.kiln.KilnRegistry;
import com.elvivan.forge.knapping.KnappingRegistry;
import com.elvivan.forge.light.LightRegistry;
import com.elvivan.forge.metal.AlloyRegistry;
import com.elvivan.forge.testing.TestingNetwork;
import com.elvivan.forge.tool.ToolRegistry;
import com.elvivan.forge.trap.TrapRegistry;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(SrmForge.MODID)
public class SrmForge {

    public static final String MODID = "srmforge";

    public SrmForge() {
        // This is the mod-lifecycle bus, not the game event bus; the registries and the setup
        // listener below attach here.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        FireRegistry.init();
        KilnRegistry.init();
        FishingRegistry.init();
        AlloyRegistry.init();
        ToolRegistry.init();
        LightRegistry.init();
        TrapRegistry.init();
        KnappingRegistry.init();
        CartRegistry.init();
        BeeRegistry.init();
        // The bus registrations come only after all the init calls above have run.
        CartRegistry.ENTITIES.register(bus);
        Registration.register(bus);
        TestingNetwork.register();

        bus.addListener(PickaxeTweaks::setup);

        // Forge loads the values for every SrmForgeConfig handle from this COMMON file; the
        // handles hold values only once Forge has loaded it.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SrmForgeConfig.SPEC, "srmforge-common.toml");

        // Gun wear only wires itself to TaCZ if TaCZ is present
        if (ModList.get().isLoaded("tacz")) {
            GunWear.init();
        }
    }
}

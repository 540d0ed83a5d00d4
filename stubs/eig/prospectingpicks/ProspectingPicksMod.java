package eig.prospectingpicks;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Prospecting Picks (not the real API): the mod when a run puts it on; it registers its config and its iron pick. */
@Mod("prospectingpicks")
public class ProspectingPicksMod {
    public ProspectingPicksMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC, "prospectingpicks-common.toml");
        DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "prospectingpicks");
        items.register("iron_prospector_pick", () -> new PickaxeItem(Tiers.IRON, 1, -2.8f, new Item.Properties()));
        items.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}

package leafscopperbackport;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for the leafscopperbackport mod (not the real API): the mod when a run puts it on, with the copper pickaxe srmforge names. */
@Mod("leafscopperbackport")
public class LeafsCopperBackportMod {
    public LeafsCopperBackportMod() {
        DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "leafscopperbackport");
        // Its own tool material, as a mod has.
        ForgeTier copper = new ForgeTier(1, 200, 5f, 1f, 5, BlockTags.f_144286_, () -> Ingredient.f_43901_);
        items.register("copper_pickaxe", () -> new PickaxeItem(copper, 1, -2.8f, new Item.Properties()));
        items.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}

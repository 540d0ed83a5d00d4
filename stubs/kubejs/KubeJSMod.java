package kubejs;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for KubeJS (not the real API): the mod when a run puts it on, with the bronze pickaxe srmforge names. */
@Mod("kubejs")
public class KubeJSMod {
    public KubeJSMod() {
        DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "kubejs");
        // Its own tool material, as a pack makes one.
        ForgeTier bronze = new ForgeTier(2, 300, 6f, 2f, 5, BlockTags.f_144285_, () -> Ingredient.f_43901_);
        items.register("bronze_pickaxe", () -> new PickaxeItem(bronze, 1, -2.8f, new Item.Properties()));
        items.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}

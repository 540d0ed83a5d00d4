package notreepunching;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for No Tree Punching (not the real API): the mod when a run puts it on, with the items srmforge names. */
@Mod("notreepunching")
public class NoTreePunchingMod {
    public NoTreePunchingMod() {
        DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "notreepunching");
        for (String id : new String[] {"plant_fiber", "clay_small_vessel", "clay_large_vessel", "clay_brick", "clay_bucket",
                "clay_flower_pot", "ceramic_small_vessel", "ceramic_large_vessel", "ceramic_bucket", "plant_string"})
            items.register(id, () -> new Item(new Item.Properties()));
        items.register("fire_starter", () -> new Item(new Item.Properties().m_41503_(10)));
        // Its own tool material, as a mod has.
        ForgeTier flint = new ForgeTier(1, 100, 4f, 1f, 5, BlockTags.f_144286_, () -> Ingredient.f_43901_);
        items.register("flint_pickaxe", () -> new PickaxeItem(flint, 1, -2.8f, new Item.Properties()));
        items.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}

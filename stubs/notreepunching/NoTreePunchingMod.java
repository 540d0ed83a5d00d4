package notreepunching;

import net.minecraft.world.item.Item;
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
                "clay_flower_pot", "ceramic_small_vessel", "ceramic_large_vessel", "ceramic_bucket"})
            items.register(id, () -> new Item(new Item.Properties()));
        items.register("fire_starter", () -> new Item(new Item.Properties().m_41503_(10)));
        items.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}

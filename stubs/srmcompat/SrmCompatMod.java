package srmcompat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for srmcompat (not the real API): the mod when a run puts it on, with its settlement guard (a plain walking mob). */
@Mod("srmcompat")
public class SrmCompatMod {
    public SrmCompatMod() {
        DeferredRegister<EntityType<?>> types = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "srmcompat");
        types.register("settlement_guard", () -> EntityType.Builder.<PathfinderMob>m_20704_((t, l) -> new PathfinderMob(t, l) {},
                MobCategory.CREATURE).m_20699_(0.6F, 1.95F).m_20712_("settlement_guard"));
        types.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}

package com.tacz.guns;

import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.event.common.GunShootEvent;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Stand-in for TaCZ (not the real API): the mod when a run puts it on. Its gun item (tacz:gun, the
 * gun named by the stack's GunId) shoots on use: GunShootEvent first, then, unless that was
 * cancelled, GunFireEvent.
 */
@Mod("tacz")
public class TaczMod {
    public TaczMod() {
        DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "tacz");
        items.register("gun", () -> new Item(new Item.Properties().m_41487_(1)) {
            @Override
            public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
                ItemStack gun = player.m_21120_(hand);
                LogicalSide side = level.f_46443_ ? LogicalSide.CLIENT : LogicalSide.SERVER;
                if (MinecraftForge.EVENT_BUS.post(new GunShootEvent(player, gun, side))) return InteractionResultHolder.m_19100_(gun);
                MinecraftForge.EVENT_BUS.post(new GunFireEvent(gun, side));
                return InteractionResultHolder.m_19090_(gun);
            }
        });
        items.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}

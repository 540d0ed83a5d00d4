package net.minecraftforge.common;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Forge (not the real API): furnace burn times. */
public class ForgeHooks {
    /** The item's own burn time if it gives one, else the host's fuel table (0: not a fuel). */
    public static int getBurnTime(ItemStack stack, @Nullable RecipeType<?> type) {
        if (stack.m_41619_()) return 0;
        int own = stack.m_41720_().getBurnTime(stack, type);
        if (own >= 0) return own;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        String path = id == null || !id.m_135827_().equals("minecraft") ? "" : id.m_135815_();
        switch (path) {
            case "coal", "charcoal": return 1600;
            case "coal_block": return 16000;
            case "lava_bucket": return 20000;
            case "blaze_rod": return 2400;
            case "stick": return 100;
            default: break;
        }
        if (stack.m_204117_(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("logs")))
                || stack.m_204117_(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("planks")))) return 300;
        return 0;
    }
}

package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft (not the real API): a recipe over a container; only the members srmforge calls. */
public interface Recipe<C extends Container> {
    /** Whether the container's contents fit this recipe. */
    boolean m_5818_(C container, Level level);

    /** The result made from the container. */
    ItemStack m_5874_(C container, RegistryAccess access);

    /** Whether a grid of this size can hold the recipe. */
    boolean m_8004_(int width, int height);

    /** The result template. */
    ItemStack m_8043_(RegistryAccess access);

    ResourceLocation m_6423_();

    RecipeSerializer<?> m_7707_();

    RecipeType<?> m_6671_();

    /** What is left in each slot after crafting: the items' crafting remainders. */
    default NonNullList<ItemStack> m_7457_(C container) {
        NonNullList<ItemStack> out = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < out.size(); i++) {
            Item rem = container.m_8020_(i).m_41720_().m_41469_();
            if (rem != null) out.set(i, new ItemStack(rem));
        }
        return out;
    }

    default NonNullList<Ingredient> m_7527_() { return NonNullList.m_122779_(); }

    /** Hidden from the recipe book. */
    default boolean m_5598_() { return false; }
}

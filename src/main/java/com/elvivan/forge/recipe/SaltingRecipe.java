/*
 * Matches a crafting grid holding exactly one salt and one saltable food and nothing else, and
 * crafts one copy of that food with the boolean srmforge_salted set in its tag. saltable() decides
 * what counts as food. It asks SpoilageCompat whether an item is already salted and, when
 * SpoilageCompat reports loaded, whether it has a shelf life.
 */
package com.elvivan.forge.recipe;

import com.elvivan.forge.Registration;
import com.elvivan.forge.compat.SpoilageCompat;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Salting: one salt and one unsalted edible item in the crafting grid yield a
 * single salted copy of the food.
 */
public class SaltingRecipe extends CustomRecipe {

    public SaltingRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    /**
     * Rejects empty, inedible, already-salted and salt stacks. With spoilage loaded, a food also
     * needs more than 0 shelf days.
     */
    private static boolean saltable(ItemStack s) {
        if (s.m_41619_() || !s.m_41614_() || SpoilageCompat.isSalted(s)) return false;
        if (s.m_150930_(Registration.SALT.get())) return false;
        // with the spoilage mod present, only things that actually have a shelf life
        return !SpoilageCompat.loaded() || SpoilageCompat.shelfDays(s) > 0;
    }

    /**
     * Counts slots, not items: salt plus a slot of 5 bread matches. Salt plus bread in two slots
     * gives a food count of 2 and fails, as does any unrelated item.
     */
    public boolean matches(CraftingContainer inv, Level level) {
        int salt = 0, food = 0;
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_41619_()) continue;
            if (s.m_150930_(Registration.SALT.get())) salt++;
            else if (saltable(s)) food++;
            else return false;
        }
        return salt == 1 && food == 1;
    }

    /**
     * Copies the first saltable slot at count 1 and marks it; the salt slot is passed over because
     * saltable() rejects salt. Returns the empty stack if no slot qualifies.
     */
    public ItemStack assemble(CraftingContainer inv, RegistryAccess access) {
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (saltable(s)) {
                ItemStack out = s.m_255036_(1);
                out.m_41784_().m_128379_("srmforge_salted", true);
                return out;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Any grid of 2 or more slots fits the two inputs.
     */
    @Override
    public boolean m_8004_(int width, int height) {
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return Registration.SALTING_SERIALIZER.get();
    }

    /**
     * The game's calls with the crafting grid, passed on to assemble and matches.
     */
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return assemble(container, access);
    }

    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}

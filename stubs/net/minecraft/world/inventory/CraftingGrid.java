package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Stand-in for Minecraft (not the real API): the host's crafting grid of a crafting table, and the
 * table's craft: the first crafting recipe that matches the grid makes the result, one of each item
 * is used, and what the recipe leaves in a slot stays there (or goes to the player when the slot is taken).
 */
public class CraftingGrid extends SimpleContainer implements CraftingContainer {
    private final int width, height;

    public CraftingGrid(int width, int height, ItemStack... stacks) {
        super(width * height);
        this.width = width;
        this.height = height;
        for (int i = 0; i < stacks.length; i++) m_6836_(i, stacks[i]);
    }

    @Override public int m_39347_() { return width; }

    @Override public int m_39346_() { return height; }

    /** The player takes the result: empty when no recipe matches. */
    public ItemStack craft(Player player) {
        Optional<CraftingRecipe> found = player.m_9236_().m_7465_().m_44015_(RecipeType.f_44107_, this, player.m_9236_());
        if (found.isEmpty()) return ItemStack.f_41583_;
        CraftingRecipe recipe = found.get();
        ItemStack out = recipe.m_5874_(this, player.m_9236_().m_9598_());
        NonNullList<ItemStack> left = recipe.m_7457_(this);
        for (int i = 0; i < m_6643_(); i++) {
            if (!m_8020_(i).m_41619_()) m_7407_(i, 1);
            ItemStack rest = left.get(i);
            if (rest.m_41619_()) continue;
            if (m_8020_(i).m_41619_()) m_6836_(i, rest);
            else if (!player.m_150109_().m_36054_(rest)) player.m_36176_(rest, false);
        }
        return out;
    }
}

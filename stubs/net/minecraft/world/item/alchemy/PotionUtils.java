package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft (not the real API): the potion a stack holds, kept as the id string "Potion" of its tag. */
public final class PotionUtils {
    private PotionUtils() {}

    /** The stack's potion, EMPTY when it names none or an unknown one. */
    public static Potion m_43579_(ItemStack stack) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("Potion")) return Potions.EMPTY;
        Potion p = Potions.REGISTRY.getValue(new ResourceLocation(stack.m_41783_().m_128461_("Potion")));
        return p == null ? Potions.EMPTY : p;
    }

    /** Stores the potion on the stack and returns the stack. */
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        ResourceLocation id = Potions.REGISTRY.getKey(potion);
        if (potion == Potions.EMPTY || id == null) { if (stack.m_41783_() != null) stack.m_41783_().m_128473_("Potion"); }
        else stack.m_41784_().m_128359_("Potion", id.toString());
        return stack;
    }
}

/*
 * Blocks potions while ENABLED is true: brewing is cancelled before it starts, starting to use a
 * counted stack is cancelled, and once every 20 player ticks each counted inventory stack is
 * replaced in its slot by a plain stack of the same count. isRealPotion decides which stacks
 * count, and the same test drives both the use block and the conversion.
 */
package com.elvivan.forge.event;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.brewing.PotionBrewEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "srmforge")
public final class PotionBlocker {

    public static final boolean ENABLED = true;

    private PotionBlocker() {}

    @SubscribeEvent
    public static void onBrew(PotionBrewEvent.Pre event) {
        if (ENABLED) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onDrink(LivingEntityUseItemEvent.Start event) {
        if (ENABLED && isRealPotion(event.getItem())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (!ENABLED || event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        Player player = event.player;
        // Uses the player's own f_19797_ counter rather than game time, so different players are
        // converted on different ticks; players with m_7500_ true are skipped.
        if (player.f_19797_ % 20 != 0 || player.m_7500_()) return;
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (!isRealPotion(stack)) continue;
            // f_42738_ becomes the same count of f_42412_. Any other counted stack becomes
            // f_42589_ carrying Potions.f_43599_, which isRealPotion rejects, so the result is
            // never converted again.
            ItemStack plain = stack.m_150930_(Items.f_42738_)
                    ? new ItemStack(Items.f_42412_, stack.m_41613_())
                    : PotionUtils.m_43549_(new ItemStack(Items.f_42589_, stack.m_41613_()), Potions.f_43599_);
            inv.m_6836_(i, plain);
        }
    }

    /**
     * f_42738_ always counts; f_42736_ and f_42739_ count whatever their potion; f_42589_ counts
     * only when its potion isn't Potions.f_43599_.
     */
    private static boolean isRealPotion(ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (stack.m_150930_(Items.f_42738_)) return true;
        if (!stack.m_150930_(Items.f_42589_) && !stack.m_150930_(Items.f_42736_) && !stack.m_150930_(Items.f_42739_)) return false;
        return !stack.m_150930_(Items.f_42589_) || PotionUtils.m_43579_(stack) != Potions.f_43599_;
    }
}

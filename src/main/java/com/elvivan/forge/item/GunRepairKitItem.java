/*
 * Lets a player hold the kit for a timed use while a worn gun sits in the other hand. m_7203_
 * checks the gun through GunWear and starts the hold, and m_5929_ plays a sound during it. m_5922_
 * then repairs by the configured fraction on the server and wears down the kit. The gun hand is
 * always the hand opposite the kit, and it is worked out again at the end of the hold.
 */
package com.elvivan.forge.item;

import com.elvivan.forge.SrmForgeConfig;
import com.elvivan.forge.compat.GunWear;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A cleaning & repair kit for worn guns. Hold the gun in your other hand and
 * use the kit: it restores a fraction of the gun's condition. Works with any
 * gun recognised by {@link GunWear}.
 */
public class GunRepairKitItem extends Item {
    public GunRepairKitItem(Properties props) { super(props); }

    /**
     * Length of the hold in ticks; 80 is four seconds at 20 ticks per second.
     */
    @Override
    public int m_8105_(ItemStack stack) { return 80; }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack kit = player.m_21120_(hand);
        // Whichever hand holds the kit, the gun is read from the other one.
        InteractionHand gunHand = (hand == InteractionHand.MAIN_HAND)
                ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack gun = player.m_21120_(gunHand);

        // Rejections message the player only on the server and return without starting the hold,
        // so nothing is repaired.
        if (!GunWear.isGun(gun)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237113_("Hold the gun in your other hand")
                        .m_130940_(ChatFormatting.YELLOW), true);
            return InteractionResultHolder.m_19100_(kit);
        }
        if (GunWear.wear(gun) <= 0) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237113_("This gun is already in perfect condition")
                        .m_130940_(ChatFormatting.GREEN), true);
            return InteractionResultHolder.m_19100_(kit);
        }

        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(kit);
    }

    @Override
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remaining) {
        // One sound every 20 ticks of remaining time, with the pitch randomised between 1.2 and
        // 1.5.
        if (!level.f_46443_ && remaining % 20 == 0)
            level.m_5594_(null, user.m_20183_(), SoundEvents.f_11672_,
                    SoundSource.PLAYERS, 0.5f, 1.2f + level.f_46441_.m_188501_() * 0.3f);
    }

    @Override
    public ItemStack m_5922_(ItemStack kit, Level level, LivingEntity user) {
        // Repair runs only on the server and only for players.
        if (level.f_46443_ || !(user instanceof Player p)) return kit;

        InteractionHand hand = p.m_7655_();
        // The gun is looked up again because the other hand may hold a different stack by now;
        // GunWear.repair's result decides whether anything else happens.
        ItemStack gun = p.m_21120_(hand == InteractionHand.MAIN_HAND
                ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        if (GunWear.repair(gun, SrmForgeConfig.KIT_REPAIR.get())) {
            int max = GunWear.maxShots(gun);
            // Condition is the unworn share of maxShots: with max 400 and wear 100 after repair,
            // this gives 75%.
            int pct = (int) Math.round(100.0 * (max - GunWear.wear(gun)) / max);
            p.m_5661_(
                    Component.m_237113_("Gun cleaned and repaired: " + pct + "% condition")
                            .m_130940_(ChatFormatting.GREEN), true);
            level.m_5594_(null, p.m_20183_(), SoundEvents.f_11671_,
                    SoundSource.PLAYERS, 0.4f, 1.6f);
            // Kit damage is skipped when the player's f_35937_ ability flag is set; the callback
            // receives the slot of the hand holding the kit.
            if (!p.m_150110_().f_35937_)
                kit.m_41622_(1, p, pl -> pl.m_21166_(hand == InteractionHand.MAIN_HAND
                        ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));
        }
        return kit;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("Gun in your other hand, then hold right-click.")
                .m_130940_(ChatFormatting.GRAY));
        // KIT_REPAIR is a fraction, so a value of 0.25 shows as 25%.
        tooltip.add(Component.m_237113_("Restores "
                + Math.round(SrmForgeConfig.KIT_REPAIR.get() * 100)
                + "% of a gun's condition per use.").m_130940_(ChatFormatting.GRAY));
    }
}

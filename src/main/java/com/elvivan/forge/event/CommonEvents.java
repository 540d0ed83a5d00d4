/*
 * Forge event handlers for the forge mechanics: right-clicking the stone anvil, or block f_152476_
 * while holding heated items; dig speed with WOODEN_SPADE; heat effects on the player; and an
 * admin command. The player tick does its periodic work at game-time multiples of 10, 20, 40 and
 * 200 ticks, using heat state that HeatUtil keeps in the item stacks. Server start triggers
 * SpoilageCompat's shelf-life writes. The srmforge command gives an ore report and a way to set
 * the heat of the held item.
 */
package com.elvivan.forge.event;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.elvivan.forge.Hammers;
import com.elvivan.forge.Registration;
import com.elvivan.forge.block.StoneAnvilBlock;
import com.elvivan.forge.block.StoneAnvilBlockEntity;
import com.elvivan.forge.compat.SpoilageCompat;
import com.elvivan.forge.heat.HeatUtil;
import com.elvivan.forge.heat.MetalMaterial;
import com.elvivan.forge.world.OreCheck;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "srmforge")
public final class CommonEvents {
    private CommonEvents() {}

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        Player player = event.getEntity();
        ItemStack held = event.getItemStack();

        // Clicks on the anvil are claimed only for the main hand and only when the held stack's
        // m_41619_ check is true, it is a hammer, or it is a metal; other items fall through to
        // vanilla handling. The event is cancelled whether or not the level is a ServerLevel, but
        // anvil.interact runs only with a ServerLevel, a ServerPlayer and a StoneAnvilBlockEntity
        // at pos.
        if (state.m_60734_() instanceof StoneAnvilBlock) {
            if (event.getHand() != InteractionHand.MAIN_HAND) return;
            boolean handled = held.m_41619_() || Hammers.tier(held) >= 0 || MetalMaterial.of(held) != null;
            if (!handled) return;
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
            if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer sp
                    && level.m_7702_(pos) instanceof StoneAnvilBlockEntity anvil) {
                anvil.interact(sp, serverLevel);
            }
            return;
        }

        // Heat is cleared on the held stack itself, so no slot write is needed;
        // LayeredCauldronBlock.m_153559_ is called only when serverLevel.f_46441_.m_188503_(4)
        // returns 0.
        if (state.m_60713_(Blocks.f_152476_) && HeatUtil.hasHeat(held)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
            if (level instanceof ServerLevel serverLevel) {
                HeatUtil.clear(held);
                serverLevel.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.8f, 1.0f);
                serverLevel.m_8767_(ParticleTypes.f_123796_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5,
                        8, 0.2, 0.1, 0.2, 0.02);
                if (serverLevel.f_46441_.m_188503_(4) == 0) {
                    LayeredCauldronBlock.m_153559_(state, serverLevel, pos);
                }
            }
        }
    }

    /**
     * Multiplies the speed already computed by 5 for each of two conditions: eyes in water while
     * the m_44934_ check is false, and m_20096_ false; both together give 25x.
     */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        if (!player.m_21205_().m_150930_(Registration.WOODEN_SPADE.get())) return;

        float speed = event.getNewSpeed();
        if (player.isEyeInFluidType(ForgeMod.WATER_TYPE.get())
                && !EnchantmentHelper.m_44934_(player)) speed *= 5.0f;
        if (!player.m_20096_()) speed *= 5.0f;
        event.setNewSpeed(speed);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Everything below runs only in the END phase at game times divisible by 10; the 20-, 40-
        // and 200-tick checks are all multiples of 10, so each still fires on its own period.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        Level level = player.m_9236_();
        if (level.f_46443_) return;
        long now = level.m_46467_();
        if (now % 10 != 0) return;

        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();
        // Tongs count only in the off-hand: they allow a hot main-hand item, while a hot off-hand
        // item always triggers the penalty.
        boolean tongs = off.m_204117_(Registration.TONGS_TAG);

        // When m_20069_ is true and either hand has heat, clear is called on both stacks.
        if (player.m_20069_() && (HeatUtil.hasHeat(main) || HeatUtil.hasHeat(off))) {
            HeatUtil.clear(main);
            HeatUtil.clear(off);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11937_,
                    SoundSource.PLAYERS, 0.7f, 1.2f);
        }

        boolean hotMain = HeatUtil.isHot(main, now);
        boolean hotOff = HeatUtil.isHot(off, now);
        // Players with m_7500_ or m_5833_ true are exempt. Otherwise each 10-tick pass without
        // tongs calls m_6469_ with 1.0 and shows the red warning. With tongs, the tongs stack gets
        // m_41622_(1, ...) once every 200 ticks.
        if (!player.m_7500_() && !player.m_5833_()) {
            if ((hotMain && !tongs) || hotOff) {
                player.m_6469_(player.m_269291_().m_269387_(), 1.0f);
                player.m_5661_(Component.m_237113_("Too hot to hold! Put tongs in your off-hand.")
                        .m_130940_(ChatFormatting.RED), true);
            } else if (hotMain && now % 200 == 0) {
                off.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.OFFHAND));
            }
        }

        // applySalt sets SALT_DONE after its first success on a stack, so running it every 20
        // ticks changes each stack at most once.
        if (now % 20 == 0 && SpoilageCompat.loaded()) {
            for (ItemStack s : player.m_150109_().f_35974_) {
                SpoilageCompat.applySalt(s, now);
            }
        }

        if (now % 40 == 0) {
            cool(player.m_150109_().f_35974_, now);
            cool(player.m_150109_().f_35976_, now);
        }
    }

    /**
     * Clears heat once the temperature computed for now is at or below 25.0; stacks without heat
     * are skipped before getTemp is called.
     */
    private static void cool(List<ItemStack> stacks, long now) {
        for (ItemStack stack : stacks) {
            if (HeatUtil.hasHeat(stack) && HeatUtil.getTemp(stack, now) <= 25.0f) {
                HeatUtil.clear(stack);
            }
        }
    }

    @SubscribeEvent
    public static void onServerStarting(ServerAboutToStartEvent event) {
        // Runs before the server starts, so DRIED_FROM must already be filled.
        SpoilageCompat.applyDriedShelfLives();
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The whole tree is gated by source.m_6761_(2). The ores subcommand reports with an
        // argument of 4; heat takes a float from 0 to 3000 and sets the main-hand stack's
        // temperature at the current game time.
        event.getDispatcher().register(
                Commands.m_82127_("srmforge")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("ores")
                                .executes(ctx -> {
                                    OreCheck.report(ctx.getSource().m_81375_(), 4);
                                    return 1;
                                }))
                        .then(Commands.m_82127_("heat")
                                .then(Commands.m_82129_("celsius",
                                                FloatArgumentType.floatArg(0, 3000))
                                        .executes(ctx -> {
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            float t = FloatArgumentType.getFloat(ctx, "celsius");
                                            HeatUtil.setTemp(p.m_21205_(), t, p.m_9236_().m_46467_());
                                            // The feedback rounds the value, so 812.6 shows as
                                            // 813°C, while setTemp received the exact float.
                                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                                    "Held item set to " + Math.round(t) + "\u00b0C"), false);
                                            return 1;
                                        }))));
    }
}

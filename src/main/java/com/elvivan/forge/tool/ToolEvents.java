/*
 * Forge event handlers that drive assembled-tool behaviour through ToolParts, reading and writing
 * sharpness stored in the tool's own tag. Break speed is scaled by the head and sharpness.
 * Breaking blocks and landing direct hits wear sharpness down, and a grindstone right-click raises
 * it. Weapons get a multiplicative damage modifier from sharpness. Tooltips branch three ways:
 * assembled tools, old modular items, and loose part items. OldTools.apply runs at server start
 * and on full datapack syncs, and a staggered player tick can delete obsolete tools.
 */
package com.elvivan.forge.tool;

import com.elvivan.forge.SrmForgeConfig;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * tool effectiveness + force.
 *
 * ASSEMBLED tools are their own thing: they have three
 * separate healths (head, handle, binding, chipped by use), their speed is head*(1+sharpness), and
 * sharpening on a grindstone puts a sharpness damage bonus on weapons. When a part breaks, the tool falls
 * apart and the UNBROKEN parts drop out at their current health.
 *
 * Old-style modular tools (and all upstream tools) keep their old
 * behaviour: single durability, no speed change, no sharpening.
 */
@Mod.EventBusSubscriber(modid = "srmforge")
public final class ToolEvents {
    private ToolEvents() {}

    /**
     * Constant UUID so the sharpness modifier has the same identity every time the attribute event
     * fires for a stack.
     */
    private static final UUID SHARP_DAMAGE = UUID.fromString("7a1c5e0e-3b51-4d6c-9f4e-5352d4f00001");
    /** sharpness lost per block broken or hit landed. */
    private static final float DULL_PER_USE = 0.5f;
    /** sharpness gained per grindstone pass. */
    private static final float SHARPEN_PER_PASS = 4f;

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        OldTools.apply(event.getServer());
    }

    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        // A null player marks a sync to the whole player list rather than to one joining player,
        // so tools are re-applied once per sync and not once per login.
        if (event.getPlayer() == null)
            OldTools.apply(event.getPlayerList().m_7873_());
    }

    /**
     * assembled tools only: scales the mining speed by the head and sharpness.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        ItemStack tool = event.getEntity().m_21205_();
        if (!ToolParts.isAssembled(tool)) return;
        // Only speeds above 1.0 are scaled, so a base of 1.0 or less stays as is. Example: 4.0
        // with a Tin Bronze head at 50 sharpness becomes 4.0 × 1.16 × 1.13 ≈ 5.24.
        if (event.getNewSpeed() > 1.0f)
            event.setNewSpeed(event.getNewSpeed() * ToolParts.speedMult(tool));
    }

    /** breaking a block outside creative dulls the held tool. */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // The f_35937_ abilities flag also gates the grindstone chip and ToolParts.hurt, so wear
        // rules stay consistent across handlers.
        if (player == null || player.m_150110_().f_35937_) return;
        dull(player.m_21205_());
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // Dulls only when both source entities are the same player; a hit where they differ leaves
        // sharpness untouched.
        if (event.getSource().m_7639_() instanceof Player player && event.getSource().m_7640_() == player)
            dull(player.m_21205_());
    }

    /**
     * Each use takes 0.5, so a full edge of 100 lasts 200 uses. setSharpness clamps at 0, so 0.3
     * becomes 0, and a tool already at 0 is not written at all.
     */
    private static void dull(ItemStack tool) {
        if (!ToolParts.sharpenable(tool)) return;
        float s = ToolParts.sharpness(tool);
        if (s > 0f) ToolParts.setSharpness(tool, s - DULL_PER_USE);
    }

    /* ---------- weapon damage ---------- */

    private static boolean isWeapon(ItemStack stack) {
        // The id is null for an unregistered item, so the namespace test is guarded; any sword or
        // any spartanweaponry item counts.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return stack.m_41720_() instanceof SwordItem
                || (id != null && id.m_135827_().equals("spartanweaponry"));
    }

    @SubscribeEvent
    public static void onAttributes(ItemAttributeModifierEvent event) {
        // Only the main-hand slot gets the bonus, so holding the weapon elsewhere adds nothing.
        if (event.getSlotType() != EquipmentSlot.MAINHAND) return;
        ItemStack stack = event.getItemStack();
        if (!isWeapon(stack) || !ToolParts.sharpenable(stack)) return;
        float bonus = ToolParts.sharpBonus(stack);
        if (bonus <= 0f) return;
        // MULTIPLY_TOTAL scales the final value by 1 + bonus; at full sharpness the bonus is 0.25,
        // giving ×1.25.
        event.addModifier(Attributes.f_22281_,
                new AttributeModifier(SHARP_DAMAGE, "SRM sharpness", bonus, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    /* ---------- sharpening ---------- */

    @SubscribeEvent
    public static void onUseGrindstone(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        // The interact event fires per hand; acting only on the main hand gives one sharpening
        // pass per click.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!event.getLevel().m_8055_(event.getPos()).m_60713_(Blocks.f_50623_)) return;
        // When m_6144_ is true, the block's normal use is allowed and no sharpening happens.
        if (player.m_6144_()) {
            event.setUseBlock(Event.Result.ALLOW);
            return;
        }
        ItemStack tool = player.m_21205_();
        if (!ToolParts.sharpenable(tool)) return;
        // Cancelled on both sides so the block's own interaction does not run; only the server
        // branch below changes the stack.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (event.getLevel() instanceof ServerLevel level) {
            float before = ToolParts.sharpness(tool);
            // At 100 only the message is shown and nothing changes.
            if (before >= ToolParts.MAX_SHARP) {
                player.m_5661_(Component.m_237113_("Already razor sharp").m_130940_(ChatFormatting.GREEN), true);
                return;
            }
            // Example: 98 + 4 is capped to 100.
            float after = Math.min(ToolParts.MAX_SHARP, before + SHARPEN_PER_PASS);
            ToolParts.setSharpness(tool, after);
            // a wee chip out of the tool every 20%.
            if ((int) (after / 20f) > (int) (before / 20f) && !player.m_150110_().f_35937_)
                tool.m_41622_(1, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));

            BlockPos pos = event.getPos();
            level.m_5594_(null, pos, SoundEvents.f_11998_, SoundSource.BLOCKS, 0.35f, 1.4f + level.f_46441_.m_188501_() * 0.3f);
            level.m_8767_(ParticleTypes.f_123797_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, 4, 0.2, 0.1, 0.2, 0.15);
            // The percentage is sharpBonus of the new value; at 40 sharpness, 0.01 + 0.096 rounds
            // to 11%.
            player.m_5661_(Component.m_237113_("Sharpness " + Math.round(after) + "% (+"
                    + Math.round(ToolParts.sharpBonus(tool) * 100f) + "% speed)").m_130940_(ChatFormatting.AQUA), true);
        }
    }

    /* ---------- tooltips ---------- */

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (ToolParts.isAssembled(stack)) {
            ToolParts.Head head = ToolParts.head(stack);
            ToolParts.Part handle = ToolParts.handle(stack);
            ToolParts.Part binding = ToolParts.binding(stack);
            String[] names = {
                    head == null ? "?" : head.name(),
                    handle == null ? "?" : handle.name(),
                    binding == null ? "?" : binding.name()};
            // When m_41763_ is false there are no health bars, just the part names.
            if (stack.m_41763_()) {
                for (int part = 0; part < 3; part++) {
                    // hp() writes a missing health key into the tag, so rendering a tooltip can
                    // change the stack's data.
                    int hp = ToolParts.hp(stack, part), max = ToolParts.maxHp(stack, part);
                    event.getToolTip().add(Component.m_237113_(ToolParts.PART_NAMES[part] + ": " + names[part] + " ")
                            .m_130940_(ChatFormatting.GOLD)
                            .m_7220_(bar(hp, max))
                            .m_7220_(Component.m_237113_(" " + hp + "/" + max).m_130940_(ChatFormatting.GRAY)));
                }
            } else {
                for (int part = 0; part < 3; part++)
                    event.getToolTip().add(Component.m_237113_(ToolParts.PART_NAMES[part] + ": " + names[part])
                            .m_130940_(ChatFormatting.GOLD));
            }
            // A speed multiplier of 1.16 shows as +16%; heads at exactly 1 get no line.
            if (head != null && head.speed() != 1f)
                event.getToolTip().add(Component.m_237113_("Speed +" + Math.round((head.speed() - 1f) * 100f)
                        + "% (" + head.name() + ")").m_130940_(ChatFormatting.GRAY));
            if (ToolParts.sharpenable(stack)) {
                float sharp = ToolParts.sharpness(stack);
                event.getToolTip().add(sharp <= 0f
                        ? Component.m_237113_("Blunt - sharpen it on a grindstone").m_130940_(ChatFormatting.DARK_GRAY)
                        : Component.m_237113_("Sharpness " + Math.round(sharp) + "% (+"
                        + Math.round(ToolParts.sharpBonus(stack) * 100f) + "%)").m_130940_(ChatFormatting.AQUA));
            }
            return;
        }
        // Old modular items show this note and skip the part-health lines below.
        if (OldTools.isModular(stack.m_41720_())) {
            event.getToolTip().add(Component.m_237113_("Unassembled: made the old way (no part health)")
                    .m_130940_(ChatFormatting.DARK_GRAY));
            return;
        }
        // A loose part item reads PART_HP, which is -1 when unworn, and then shows its table
        // maximum as full health.
        ToolParts.Part handle = ToolParts.handleOf(stack), binding = ToolParts.bindingOf(stack);
        int worn = ToolParts.partHp(stack);
        if (handle != null)
            event.getToolTip().add(Component.m_237113_("Tool handle: " + (worn >= 0 ? worn : handle.hp())
                    + "/" + handle.hp() + " health").m_130940_(ChatFormatting.GRAY));
        if (binding != null)
            event.getToolTip().add(Component.m_237113_("Tool binding: " + (worn >= 0 ? worn : binding.hp())
                    + "/" + binding.hp() + " health").m_130940_(ChatFormatting.GRAY));
        // A stack with stored part health that is neither a handle nor a binding is reported as a
        // used head.
        if (handle == null && binding == null && worn >= 0)
            event.getToolTip().add(Component.m_237113_("Used tool head: " + worn + " health left")
                    .m_130940_(ChatFormatting.GRAY));
    }

    private static Component bar(int hp, int max) {
        // Guards against division by zero: max ≤ 0 gives 0.
        float f = max <= 0 ? 0f : (float) hp / max;
        // Ten segments, but any living part shows at least one. Example: hp 3 of 100 is f = 0.03,
        // which rounds to 0 and is raised to 1, drawn red.
        int filled = Math.max(hp > 0 ? 1 : 0, Math.round(f * 10f));
        ChatFormatting c = f > 0.5f ? ChatFormatting.GREEN : f > 0.2f ? ChatFormatting.YELLOW : ChatFormatting.RED;
        return Component.m_237113_("|".repeat(filled)).m_130940_(c)
                .m_7220_(Component.m_237113_("|".repeat(10 - filled)).m_130940_(ChatFormatting.DARK_GRAY));
    }

    /**
     * every 2 secs, when enabled in the config, obsolete tools in a survival player's inventory
     * fall apart and are removed.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, on the server only, after the player's own update.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        // Adding the entity id staggers players, so each is checked on a different tick of the
        // 40-tick (2-second) cycle.
        if (((player.f_19797_ + player.m_19879_()) % 40) != 0) return;
        if (player.m_7500_() || player.m_5833_()) return;
        if (!SrmForgeConfig.REMOVE_OLD_TOOLS.get()) return;
        Inventory inv = player.m_150109_();
        // Every slot is scanned. A matching stack is replaced whole with ItemStack.f_41583_, with
        // one message and sound per stack.
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (!s.m_41619_() && OldTools.isObsolete(s.m_41720_())) {
                player.m_5661_(Component.m_237113_("Your ").m_7220_(s.m_41786_()).m_130946_(
                        " fell apart - tools are made from a head, a binding and a handle now")
                        .m_130940_(ChatFormatting.RED), false);
                inv.m_6836_(i, ItemStack.f_41583_);
                player.m_9236_().m_5594_(null, player.m_20183_(),
                        SoundEvents.f_12018_, SoundSource.PLAYERS, 0.8f, 0.8f);
            }
        }
    }
}

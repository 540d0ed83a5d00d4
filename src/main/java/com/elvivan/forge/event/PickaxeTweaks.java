/*
 * Adjusts three pickaxes from other mods: their durability is rescaled once at common setup from
 * config multipliers, and the flint pickaxe gets speed and harvest rules for ores. scale tries to
 * rewrite the non-static int field of Item that holds the current durability. If a fresh stack's
 * m_41776_ doesn't report the new value afterwards, the multiplier goes into FALLBACK, and onBreak
 * emulates it by sometimes decrementing the tool's m_41773_ value. FALLBACK is written only during
 * setup and read on each block break.
 */
package com.elvivan.forge.event;

import com.mojang.logging.LogUtils;
import com.elvivan.forge.SrmForgeConfig;
import com.elvivan.forge.world.OreQuality;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "srmforge")
public final class PickaxeTweaks {
    private PickaxeTweaks() {}

    private static final Logger LOGGER = LogUtils.getLogger();
    public static final ResourceLocation FLINT_PICK = new ResourceLocation("notreepunching", "flint_pickaxe");
    private static final ResourceLocation COPPER_PICK = new ResourceLocation("leafscopperbackport", "copper_pickaxe");
    private static final ResourceLocation BRONZE_PICK = new ResourceLocation("kubejs", "bronze_pickaxe");
    // items whose durability field couldn't be changed, with their multiplier applied as slower wear
    private static final Map<Item, Double> FALLBACK = new HashMap<>();

    public static void setup(FMLCommonSetupEvent event) {
        // enqueueWork defers the scaling until registries are filled, and each item is scaled on
        // its own, so a missing mod skips only its own pickaxe.
        event.enqueueWork(() -> {
            scale(FLINT_PICK, SrmForgeConfig.FLINT_PICK_DURABILITY::get);
            scale(COPPER_PICK, SrmForgeConfig.COPPER_PICK_DURABILITY::get);
            scale(BRONZE_PICK, SrmForgeConfig.BRONZE_PICK_DURABILITY::get);
        });
    }

    /**
     * Only registered ids are scaled; items reporting non-positive durability and multipliers
     * within 1e-6 of 1 are skipped. The target is rounded and clamped to at least 1: old 59 at
     * x2.5 gives round(147.5) = 148.
     */
    private static void scale(ResourceLocation id, Supplier<Double> mult) {
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null || !ForgeRegistries.ITEMS.containsKey(id)) return;
        double m = mult.get();
        int old = item.m_41462_();
        if (old <= 0 || Math.abs(m - 1.0) < 1e-6) return;
        int target = Math.max(1, (int) Math.round(old * m));
        try {
            // The first non-static int field equal to old is taken as the durability field. When
            // old also equals item.m_41459_(), no field is touched, since the two values couldn't
            // be told apart. Exceptions are swallowed because the result is checked below.
            for (Field f : Item.class.getDeclaredFields()) {
                if (f.getType() != int.class || Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                if (f.getInt(item) == old && old != item.m_41459_()) {
                    f.setInt(item, target);
                    break;
                }
            }
        } catch (Throwable ignored) {
        }
        // Success is judged by what a fresh ItemStack reports, not by the write itself, so any
        // path where the write didn't take effect goes to FALLBACK.
        if (new ItemStack(item).m_41776_() == target) {
            LOGGER.info("[SRM Forge] {} durability {} -> {}", id, old, target);
        } else {
            FALLBACK.put(item, m);
            LOGGER.info("[SRM Forge] {} durability x{} applied as slower wear", id, m);
        }
    }

    static boolean isFlintPick(ItemStack stack) {
        // Compares registry ids, so no classes from the flint pickaxe's mod are needed.
        return !stack.m_41619_() && FLINT_PICK.equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }

    static boolean isCopperOre(BlockState state) {
        return state.m_204336_(Tags.Blocks.ORES_COPPER);
    }

    /**
     * Copper ore can also match here, so every caller tests isCopperOre first.
     */
    static boolean isOre(BlockState state) {
        return state.m_204336_(Tags.Blocks.ORES) || state.m_204336_(OreQuality.QUALITY_ORES);
    }

    /**
     * Copper ore gets both multipliers (0.5 and 2.0 leave the speed unchanged). Other ores are
     * cancelled when FLINT_PICK_ORE is off. Everything else, including ores when it is on, gets
     * FLINT_PICK_SPEED alone.
     */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (!isFlintPick(event.getEntity().m_21205_())) return;
        if (isCopperOre(event.getState())) {
            event.setNewSpeed(event.getNewSpeed()
                    * SrmForgeConfig.FLINT_PICK_SPEED.get().floatValue()
                    * SrmForgeConfig.FLINT_PICK_COPPER_SPEED.get().floatValue());
        } else if (isOre(event.getState()) && !SrmForgeConfig.FLINT_PICK_ORE.get()) {
            event.setCanceled(true);
        } else {
            event.setNewSpeed(event.getNewSpeed() * SrmForgeConfig.FLINT_PICK_SPEED.get().floatValue());
        }
    }

    /**
     * Mirrors onBreakSpeed: copper ore is always harvestable with flint, other ores are made
     * unharvestable when FLINT_PICK_ORE is off, and other blocks keep the default result.
     */
    @SubscribeEvent
    public static void onHarvestCheck(PlayerEvent.HarvestCheck event) {
        if (!isFlintPick(event.getEntity().m_21205_())) return;
        if (isCopperOre(event.getTargetBlock())) event.setCanHarvest(true);
        else if (isOre(event.getTargetBlock()) && !SrmForgeConfig.FLINT_PICK_ORE.get())
            event.setCanHarvest(false);
    }

    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getLevel().m_5776_() || !isFlintPick(event.getItemStack())
                || SrmForgeConfig.FLINT_PICK_ORE.get()) return;
        BlockState target = event.getLevel().m_8055_(event.getPos());
        // Only a message is shown here; the actual block comes from onBreakSpeed and
        // onHarvestCheck.
        if (isOre(target) && !isCopperOre(target)) {
            event.getEntity().m_5661_(
                    Component.m_237113_("Flint can only break copper ore - this needs a metal pickaxe")
                            .m_130940_(ChatFormatting.YELLOW), true);
        }
    }

    /**
     * For a FALLBACK multiplier m, the tool's m_41773_ value is lowered by one when the m_188500_
     * roll is below 1 - 1/m, so at m = 2 the threshold is 0.5. Tools whose value is 0 or less, and
     * multipliers of 1 or less, are skipped.
     */
    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (FALLBACK.isEmpty() || event.getPlayer() == null) return;
        ItemStack tool = event.getPlayer().m_21205_();
        Double m = FALLBACK.get(tool.m_41720_());
        if (m == null || m <= 1.0 || tool.m_41773_() <= 0) return;
        if (event.getPlayer().m_217043_().m_188500_() < 1.0 - 1.0 / m) {
            tool.m_41721_(tool.m_41773_() - 1);
        }
    }
}

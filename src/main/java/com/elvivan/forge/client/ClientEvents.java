/*
 * Client-side Forge handlers that extend item tooltips, refresh modular tool data when recipes
 * sync, and apply dried shelf lives on each login. The tooltip handler appends in a fixed order.
 * It adds a translated description for this mod's items, then drying and spoilage lines, then
 * either a hammer tier line that ends the tooltip, or temperature, workability, burn and
 * anvil-progress lines for metal or heated stacks. Temperatures are read against the client
 * level's game time, or 0 when no level is loaded.
 */
package com.elvivan.forge.client;

import com.elvivan.forge.Hammers;
import com.elvivan.forge.Registration;
import com.elvivan.forge.block.StoneAnvilBlockEntity;
import com.elvivan.forge.block.StorageBlockEntity;
import com.elvivan.forge.compat.SpoilageCompat;
import com.elvivan.forge.heat.HeatUtil;
import com.elvivan.forge.heat.MetalMaterial;
import com.elvivan.forge.menu.StorageMenu;
import com.elvivan.forge.recipe.AnvilRecipe;
import com.elvivan.forge.tool.OldTools;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RecipesUpdatedEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "srmforge", value = Dist.CLIENT)
public final class ClientEvents {

    /** Refresh the modular tool data from the client's recipe list; skipped with an integrated server. */
    @SubscribeEvent
    public static void onRecipesUpdated(RecipesUpdatedEvent event) {
        if (Minecraft.m_91087_().m_91091_()) return;
        OldTools.setModularFrom(event.getRecipeManager().m_44051_());
    }

    private ClientEvents() {}

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        List<Component> tip = event.getToolTip();

        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Only items in the srmforge namespace get a description, keyed by item path. A
        // translation containing newlines becomes one grey line per part, and a missing key adds
        // nothing.
        if (itemId != null && itemId.m_135827_().equals("srmforge")) {
            String key = "tooltip.srmforge." + itemId.m_135815_();
            if (I18n.m_118936_(key)) {
                for (String part : I18n.m_118938_(key).split("\n")) {
                    tip.add(line(part, ChatFormatting.GRAY));
                }
            }
        }

        addSpoilageLines(stack, tip);

        // Hammer tier description (last line).
        int hammerTier = Hammers.tier(stack);
        if (hammerTier >= 0) {
            // Tiers 0 to 2 map to fixed texts and any tier of 3 or more falls to the steel text. A
            // negative tier skips the hammer line altogether.
            String s = switch (hammerTier) {
                case 0 -> "Smiths copper and gold";
                case 1 -> "Smiths copper and bronze";
                case 2 -> "Smiths copper, bronze and iron";
                default -> "Smiths everything, including steel";
            };
            tip.add(line(s, ChatFormatting.DARK_AQUA));
            // Returning here keeps the tier text as the last line and skips all heat lines for
            // hammers.
            return;
        }
        // Tongs get no temperature lines.
        if (stack.m_204117_(Registration.TONGS_TAG)) return;

        MetalMaterial metal = MetalMaterial.of(stack);
        // A metal without heat data still continues, and so does heat data on a non-metal. Only
        // stacks with neither stop here.
        if (metal == null && !HeatUtil.hasHeat(stack)) return;

        ClientLevel level = Minecraft.m_91087_().f_91073_;
        long now = level == null ? 0L : level.m_46467_();
        float t = HeatUtil.getTemp(stack, now);

        tip.add(Component.m_237113_("Temperature: " + Math.round(t) + "°C")
                .m_130940_(HeatUtil.glowColor(t))
                .m_7220_(Component.m_237113_("  " + HeatUtil.glowName(t))
                        .m_130940_(ChatFormatting.DARK_GRAY)));

        if (metal != null) {
            // The shown threshold is rounded, so a workable value of 750.4 reads "Workable above
            // 750°C".
            if (t >= metal.workable) {
                tip.add(line("Workable on the anvil", ChatFormatting.GREEN));
            } else {
                tip.add(line("Workable above " + Math.round(metal.workable) + "°C",
                        ChatFormatting.DARK_GRAY));
            }
        }
        // The burn warning depends only on temperature, so non-metal heated stacks get it too.
        if (t >= HeatUtil.BURN_TEMP) {
            tip.add(line("Hot! Hold tongs in your off-hand", ChatFormatting.RED));
        }

        ResourceLocation recipeId = StoneAnvilBlockEntity.workRecipe(stack);
        // Recipe lookup needs a loaded level. An id that doesn't resolve, or resolves to something
        // other than an AnvilRecipe, adds nothing.
        if (recipeId != null && level != null) {
            level.m_7465_().m_44043_(recipeId).ifPresent(rec -> {
                if (rec instanceof AnvilRecipe recipe) {
                    tip.add(line("Smithing: " + recipe.result().m_41786_().getString()
                            + " (" + StoneAnvilBlockEntity.workHits(stack) + "/" + recipe.hits() + " hits)",
                            ChatFormatting.AQUA));
                }
            });
        }
    }

    /** Drying progress, plus spoilage lines when the spoilage mod is loaded. */
    private static void addSpoilageLines(ItemStack stack, List<Component> tip) {
        // Empty stacks get no lines, and a stack without a tag skips the drying line.
        if (stack.m_41619_()) return;
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("srmforge_dry")) {
            long done = tag.m_128454_("srmforge_dry");
            // Progress is done*100/DRY_TIME with integer division, capped at 99. Half of DRY_TIME
            // shows 50%, and a stack still tagged past DRY_TIME never reads 100%.
            tip.add(line("Drying: " + Math.min(99L, done * 100L / StorageBlockEntity.DRY_TIME) + "%",
                    ChatFormatting.GOLD));
        }
        // The drying line above works without the spoilage mod, but everything below needs it
        // loaded.
        if (!SpoilageCompat.loaded()) return;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id != null && SpoilageCompat.DRIED_FROM.containsKey(id)) {
            tip.add(line("Dried: lasts " + fmt(SpoilageCompat.DRIED_MULT) + "x longer than fresh",
                    ChatFormatting.GOLD));
        }
        if (SpoilageCompat.isSalted(stack)) {
            tip.add(line("Salted: lasts " + fmt(SpoilageCompat.SALT_MULT) + "x longer",
                    ChatFormatting.AQUA));
        }
        // Storage preview only while hovering the slot in an open storage screen.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof StorageScreen screen && mc.f_91073_ != null) {
            Slot slot = screen.getSlotUnderMouse();
            // The preview appears only for container slots that are not backed by the player's
            // Inventory, and only when the hovered slot holds this very stack object. A reference
            // check is used, so an equal stack shown elsewhere gets no preview.
            if (slot != null && !(slot.f_40218_ instanceof Inventory) && slot.m_7993_() == stack) {
                float mult = ((StorageMenu) screen.m_6262_()).multiplier();
                long exp = SpoilageCompat.expiry(stack);
                tip.add(line("In storage: ages " + fmt(mult) + "x slower (-"
                        + Math.round((1f - 1f / mult) * 100) + "% spoilage)", ChatFormatting.DARK_AQUA));
                if (exp >= 0) {
                    // Ticks left until expiry, floored at 0, are scaled by the multiplier. For
                    // example, 10000 ticks left at mult 2 gives 20000. A negative expiry skips
                    // this line.
                    long left = Math.round(Math.max(0, exp - mc.f_91073_.m_46467_()) * mult);
                    tip.add(line("Spoils in ~" + time(left) + " while stored here", ChatFormatting.DARK_AQUA));
                }
            }
        }
    }

    private static String fmt(float f) {
        // Whole values print without a decimal, so 2.0 gives "2", while 1.5 stays "1.5".
        return f == Math.round(f) ? String.valueOf(Math.round(f)) : String.valueOf(f);
    }

    private static String time(long ticks) {
        // d counts whole DAY periods and h is the remainder divided by 1000. For example, 2500
        // ticks with a larger DAY gives d = 0 and h = 2, shown as "2h". Anything under 1000 ticks
        // of remainder with no full day shows "<1h".
        long d = ticks / SpoilageCompat.DAY, h = ticks % SpoilageCompat.DAY / 1000;
        return d > 0 ? d + "d " + h + "h" : h > 0 ? h + "h" : "<1h";
    }

    @SubscribeEvent
    public static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // Runs on every client login, including repeated logins in one session.
        SpoilageCompat.applyDriedShelfLives();
    }

    private static Component line(String text, ChatFormatting color) {
        return Component.m_237113_(text).m_130940_(color);
    }
}

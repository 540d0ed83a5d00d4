/*
 * Renders the forge and oven screen from values the menu exposes. The menu's kind picks the one-
 * or three-input texture and the temperature scale, 350 for the oven and 2000 otherwise. Both bars
 * and the target tick are mapped from HeatUtil.AMBIENT up to that scale. targetTemp and the
 * foreground text share one rule: a smelt recipe for the first item outranks the item's metal
 * workable temperature. The text then reports whether fuel can reach the smelt temperature, the
 * progress, or the workable threshold.
 */
package com.elvivan.forge.client;

import com.elvivan.forge.block.ForgeBlockEntity;
import com.elvivan.forge.heat.HeatUtil;
import com.elvivan.forge.heat.MetalMaterial;
import com.elvivan.forge.menu.ForgeMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Shared GUI for the Forge and Oven: fuel+input+output,
 * two temperature bars with numeric readouts, a "needs X" hint, and burn/smelt progress.
 */
public class ForgeScreen extends AbstractContainerScreen<ForgeMenu> {

    private static final ResourceLocation TEX_1 =
            new ResourceLocation("srmforge", "textures/gui/forge.png");
    private static final ResourceLocation TEX_3 =
            new ResourceLocation("srmforge", "textures/gui/forge3.png");

    /**
     * This is the top of the bar scale for forges. Readings at or above it fill the whole 82 px
     * bar.
     */
    private static final float MAX_T = 2000.0f;
    private static final int BAR_X = 86;
    private static final int BAR_W = 82;

    public ForgeScreen(ForgeMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97731_ = this.f_97727_ - 94;
    }

    /** Max representable temperature per block (oven tops out below a forge). */
    private float scale() {
        return f_97732_.kind() == ForgeBlockEntity.Kind.OVEN ? 350.0f : MAX_T;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_, y = f_97736_;
        // An inputs count of 1 selects the single-input texture, and any other count uses the
        // three-input one.
        g.m_280218_(f_97732_.kind().inputs == 1 ? TEX_1 : TEX_3, x, y, 0, 0, f_97726_, f_97727_);

        int burn = f_97732_.burn(), burnMax = f_97732_.burnMax();
        // Both checks are needed: burnMax > 0 avoids dividing by zero, and burn > 0 hides the
        // flame when nothing is burning.
        if (burn > 0 && burnMax > 0) {
            // The flame is 13*burn/burnMax rounded, at least 1 px while burning. It grows from the
            // bottom by moving both the screen y and the texture v down by 13-h. For example, burn
            // 50 of 200 gives h = 3, drawn at y+46 from texture row 10.
            int h = Math.max(1, Math.round(13.0f * burn / burnMax));
            g.m_280218_(f_97732_.kind().inputs == 1 ? TEX_1 : TEX_3,
                    x + 44, y + 36 + (13 - h), 176, 13 - h, 14, h);
        }

        drawBar(g, x + BAR_X, y + 28, f_97732_.forgeTemp());
        drawBar(g, x + BAR_X, y + 52, f_97732_.itemTemp());

        // Target-temperature tick on the item row.
        float mark = targetTemp();
        if (mark > 0) {
            // The tick is clamped at 1, so a target above the scale sits at the bar's right end. A
            // target equal to the scale lands at x+BAR_X+82.
            int mx = x + BAR_X + Math.round(Math.min(1.0f, (mark - HeatUtil.AMBIENT)
                    / (scale() - HeatUtil.AMBIENT)) * BAR_W);
            g.m_280509_(mx, y + 50, mx + 1, y + 60, 0xFFFFFFFF);
        }
    }

    /** Temperature the held item is trying to reach (smelt target or forging level), or -1. */
    private float targetTemp() {
        ItemStack first = f_97732_.firstItem();
        ForgeBlockEntity.Smelt smelt = ForgeBlockEntity.smeltFor(f_97732_.kind(), f_97732_.level(), first);
        // The -1 result means no marker, since the background pass only draws the tick when the
        // mark is above 0.
        if (smelt != null) return smelt.temperature();
        MetalMaterial metal = f_97732_.itemMaterial();
        return metal != null ? metal.workable : -1;
    }

    private void drawBar(GuiGraphics g, int x, int y, int temp) {
        // The fraction is clamped to [0, 1], and a zero width draws nothing, so a reading at or
        // below ambient leaves the bar empty. The colour comes from the raw temperature.
        float f = (temp - HeatUtil.AMBIENT) / (scale() - HeatUtil.AMBIENT);
        int w = Math.round(Math.max(0, Math.min(1, f)) * BAR_W);
        if (w > 0) g.m_280509_(x, y, x + w, y + 6, HeatUtil.glowArgb(temp));
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // The default title and inventory labels are drawn before the forge readouts.
        super.m_280003_(g, mouseX, mouseY);
        String label = f_97732_.kind() == ForgeBlockEntity.Kind.OVEN ? "Oven: " : "Forge: ";
        g.m_280056_(f_96547_, label + f_97732_.forgeTemp() + "°C",
                BAR_X, 18, 0x404040, false);

        ItemStack first = f_97732_.firstItem();
        // An empty first slot shows "Item: -" and skips all hint text.
        if (first.m_41619_()) {
            g.m_280056_(f_96547_, "Item: -", BAR_X, 42, 0x404040, false);
            return;
        }
        g.m_280056_(f_96547_, "Item: " + f_97732_.itemTemp() + "°C", BAR_X, 42, 0x404040, false);

        // Smelt target readout + a hint when the fuel can't reach it.
        ForgeBlockEntity.Smelt smelt = ForgeBlockEntity.smeltFor(f_97732_.kind(), f_97732_.level(), first);
        if (smelt != null) {
            // The reachable temperature is the larger of fuelMax() and fuelTemp for the current
            // fuel item. For example, smelt 700 with reachable 600 reads "Needs coal/charcoal!"
            // because 700 > 650, while smelt 600 reads "Needs peat or coal!". The oven always says
            // "Needs fuel".
            float reachable = Math.max(f_97732_.fuelMax(),
                    ForgeBlockEntity.fuelTemp(f_97732_.kind(), f_97732_.fuelItem()));
            String verb = f_97732_.kind() == ForgeBlockEntity.Kind.OVEN ? "Cooking" : "Smelting";
            if (reachable < smelt.temperature()) {
                String need = f_97732_.kind() == ForgeBlockEntity.Kind.OVEN ? "Needs fuel"
                        : (smelt.temperature() > 650.0f ? "Needs coal/charcoal!" : "Needs peat or coal!");
                g.m_280056_(f_96547_, need, BAR_X, 62, 0xB00000, false);
            } else if (f_97732_.smeltPercent() > 0) {
                g.m_280056_(f_96547_, verb + " " + f_97732_.smeltPercent() + "%",
                        BAR_X, 62, 0x2E7D32, false);
            } else {
                g.m_280056_(f_96547_, "Needs " + Math.round(smelt.temperature()) + "°C",
                        BAR_X, 62, 0x8B0000, false);
            }
            // A smelt recipe suppresses the workable readout below.
            return;
        }
        MetalMaterial metal = f_97732_.itemMaterial();
        if (metal != null) {
            // Workability compares the item's own temperature, not the forge's, against the metal
            // threshold.
            boolean ok = f_97732_.itemTemp() >= metal.workable;
            g.m_280056_(f_96547_, ok ? "Workable!" : "Needs " + Math.round(metal.workable) + "°C",
                    BAR_X, 62, ok ? 0x2E7D32 : 0x8B0000, false);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The background is dimmed before the container draws, and tooltips are drawn last, so
        // they appear over slots and labels.
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.m_280072_(g, mouseX, mouseY);
    }
}

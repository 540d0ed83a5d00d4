package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

/**
 * Stand-in for Minecraft (not the real API): a screen with a title and widgets; {@link #init}
 * (called by Minecraft.m_91152_) sizes it, rebuilds its widgets and posts ScreenEvent.Init.Post.
 */
public abstract class Screen {
    /** Title. */
    protected final Component f_96539_;
    /** The game. */
    protected Minecraft f_96541_;
    /** Font. */
    protected Font f_96547_;
    /** Width. */
    public int f_96543_;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    /** Sizes the screen and builds its widgets anew. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.height = height;
        widgets.clear();
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, this::m_142416_));
    }

    /** Init: adds the widgets. */
    protected void m_7856_() {}

    /** Adds a widget that is drawn and clicked. */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<AbstractWidget> widgets() { return List.copyOf(widgets); }

    /** Render: draws the widgets. */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : List.copyOf(widgets)) w.render(g, mouseX, mouseY, partialTick);
    }

    /** Render background. */
    public void m_280273_(GuiGraphics g) {}

    /** Mouse clicked: offered to the widgets. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget w : List.copyOf(widgets)) if (w.mouseClicked(mouseX, mouseY, button)) return true;
        return false;
    }

    /** Mouse scrolled. */
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    /** Escape (256) closes the screen. */
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key != 256) return false;
        m_7379_();
        return true;
    }

    /** On close: shows no screen. */
    public void m_7379_() { f_96541_.m_91152_(null); }

    /** Called when another screen takes this one's place. */
    public void removed() {}

    /** The tooltip lines of a stack: its name, the item's own lines, then ItemTooltipEvent's. */
    public static List<Component> getTooltipFromItem(Minecraft minecraft, ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        lines.add(stack.m_41786_());
        stack.m_41720_().m_7373_(stack, minecraft.f_91073_, lines, TooltipFlag.f_256752_);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, minecraft.f_91074_, lines));
        return lines;
    }
}

package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft (not the real API): a yes/no question; each button hands its answer to the callback. */
public class ConfirmScreen extends Screen {
    protected final BooleanConsumer callback;
    public final Component message;

    public ConfirmScreen(BooleanConsumer callback, Component title, Component message) {
        super(title);
        this.callback = callback;
        this.message = message;
    }

    @Override protected void m_7856_() {
        // Plain "Yes" and "No" here; Minecraft uses translated texts.
        m_142416_(Button.m_253074_(Component.m_237113_("Yes"), b -> callback.accept(true))
                .m_252987_(f_96543_ / 2 - 105, height - 40, 100, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("No"), b -> callback.accept(false))
                .m_252987_(f_96543_ / 2 + 5, height - 40, 100, 20).m_253136_());
    }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280614_(f_96547_, f_96539_, 10, 20, 0xFFFFFF, true);
        // Every line sits at y 40; Minecraft wraps and spaces them.
        for (String line : message.getString().split("\n")) g.m_280056_(f_96547_, line, 10, 40, 0xFFFFFF, true);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}

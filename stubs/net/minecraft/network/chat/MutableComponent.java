package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Stand-in for Minecraft (not the real API): text or a translation key and appended parts; its colour is the renderer's part, taken, not kept. */
public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    public MutableComponent(String text, boolean translatable, Object... args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    /**
     * Ignores the formatting, where Minecraft's withStyle applies it to the style.
     */
    public MutableComponent m_130940_(ChatFormatting f) { return this; }

    public MutableComponent m_7220_(Component c) {
        siblings.add(c);
        return this;
    }

    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder();
        if (translatable) {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
            String pattern = Language.get(text);
            try {
                // String.format reads the pattern here; Minecraft's translatable text accepts only
                // %s and %n$s forms.
                b.append(String.format(pattern, shown));
            } catch (java.util.IllegalFormatException e) {
                b.append(pattern);
            }
        } else {
            b.append(text);
        }
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    @Override public String toString() { return getString(); }
}

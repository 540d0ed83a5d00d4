package net.minecraft.network.chat;

/** Stand-in for Minecraft (not the real API): a piece of chat text. */
public interface Component {
    /** The plain text, with translations looked up. */
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, false); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, true); }

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, true, args); }

    static MutableComponent m_237119_() { return new MutableComponent("", false); }
}

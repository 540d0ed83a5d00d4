package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** Stand-in for Minecraft (not the real API): a named key binding that counts its presses. */
public class KeyMapping {
    public final String name;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
    }

    /** The host's part: one press of the key. */
    public void press() { clicks++; }

    /** Consume click: true once for each press not yet consumed. */
    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}

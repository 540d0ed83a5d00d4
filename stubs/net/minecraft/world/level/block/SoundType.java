package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

/** Stand-in for Minecraft (not the real API): the sound groups srmforge names (sound is the renderer's). */
public class SoundType {
    public static final SoundType f_154653_ = new SoundType("f_154653_");
    public static final SoundType f_222469_ = new SoundType("f_222469_");
    public static final SoundType f_271215_ = new SoundType("f_271215_");
    public static final SoundType f_56736_ = new SoundType("f_56736_");
    public static final SoundType f_56739_ = new SoundType("f_56739_");
    public static final SoundType f_56740_ = new SoundType("f_56740_");
    public static final SoundType f_56742_ = new SoundType("f_56742_");
    public static final SoundType f_56745_ = new SoundType("f_56745_");
    public static final SoundType f_56746_ = new SoundType("f_56746_");
    public static final SoundType f_56762_ = new SoundType("f_56762_");

    private final SoundEvent breakSound;

    /**
     * Keeps only a break sound; Minecraft's types also hold volume, pitch and step, place, hit and
     * fall sounds.
     */
    private SoundType(String name) { this.breakSound = new SoundEvent(name + ".break"); }

    public SoundEvent m_56775_() { return breakSound; }
}

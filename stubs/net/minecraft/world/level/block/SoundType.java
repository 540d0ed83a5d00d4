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

    private final SoundEvent breakSound, stepSound, placeSound, hitSound, fallSound;

    private SoundType(String name) {
        this.breakSound = new SoundEvent(name + ".break");
        this.stepSound = new SoundEvent(name + ".step");
        this.placeSound = new SoundEvent(name + ".place");
        this.hitSound = new SoundEvent(name + ".hit");
        this.fallSound = new SoundEvent(name + ".fall");
    }

    public SoundEvent m_56775_() { return breakSound; }
    public SoundEvent m_56776_() { return stepSound; }
    public SoundEvent m_56777_() { return placeSound; }
    public SoundEvent m_56778_() { return hitSound; }
    public SoundEvent m_56779_() { return fallSound; }
}

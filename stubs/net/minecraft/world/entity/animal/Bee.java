package net.minecraft.world.entity.animal;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft (not the real API): a bee that can be angry at someone for a while. */
public class Bee extends Animal {
    @Nullable private UUID angerTarget;
    private int angerTime;

    public Bee(EntityType<? extends Bee> type, Level level) { super(type, level); }

    public void m_6925_(@Nullable UUID target) { angerTarget = target; }

    @Nullable public UUID m_6120_() { return angerTarget; }

    public void m_7870_(int ticks) { angerTime = ticks; }

    public boolean m_21660_() { return angerTime > 0; }

    @Override public void m_8119_() {
        super.m_8119_();
        if (angerTime > 0) angerTime--;
    }
}

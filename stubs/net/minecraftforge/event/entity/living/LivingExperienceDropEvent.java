package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for Forge (not the real API): only the members srmforge calls. The stand-in drops no
 * experience orbs, so the amount is taken, not kept.
 */
public class LivingExperienceDropEvent extends LivingEvent {
    public LivingExperienceDropEvent(LivingEntity entity, @Nullable Player attackingPlayer, int originalExperience) { super(entity); }

    public void setDroppedExperience(int xp) {}
}

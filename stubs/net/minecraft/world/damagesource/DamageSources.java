package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft (not the real API): a level's makers of damage sources, one per vanilla damage type. */
public class DamageSources {
    private final DamageSource inFire, drown;

    public DamageSources() {
        inFire = new DamageSource(DamageType.vanilla("in_fire"));
        drown = new DamageSource(DamageType.vanilla("drown"));
    }

    /** Standing in fire (also what the mod uses for holding hot metal). */
    public DamageSource m_269387_() { return inFire; }

    /** Running out of air. */
    public DamageSource m_269063_() { return drown; }

    /** A player's attack. */
    public DamageSource m_269075_(Player attacker) { return new DamageSource(DamageType.vanilla("player_attack"), attacker, attacker); }
}

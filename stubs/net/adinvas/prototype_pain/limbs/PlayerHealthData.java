package net.adinvas.prototype_pain.limbs;

/** Stand-in for Prototype Pain (not the real API): a player's health data; only its oxygen. */
public class PlayerHealthData {
    /** Oxygen regained per tick of clean air. */
    private static final float OXYGEN_REPLENISH = 0.2f;
    private float oxygen = 100f;

    public float getOxygen() { return oxygen; }

    public void setOxygen(float oxygen) { this.oxygen = oxygen; }

    public float getOXYGEN_REPLENISH() { return OXYGEN_REPLENISH; }
}

package net.minecraft.world.item;

/** Stand-in for Minecraft (not the real API): the vanilla tool materials (uses, speed, damage). */
public enum Tiers implements Tier {
    WOOD(60, 2.0F, 0.0F), STONE(130, 4.0F, 1.0F), IRON(250, 6.0F, 2.0F),
    DIAMOND(1560, 8.0F, 3.0F), GOLD(32, 12.0F, 0.0F), NETHERITE(2030, 9.0F, 4.0F);

    private final int uses;
    private final float speed, damage;

    Tiers(int uses, float speed, float damage) {
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
    }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6624_() { return speed; }
    @Override public float m_6631_() { return damage; }
}

package net.minecraft.world.entity;

/** Stand-in for Minecraft (not the real API): only the members srmforge calls. */
public enum EquipmentSlot {
    MAINHAND(Type.HAND), OFFHAND(Type.HAND), FEET(Type.ARMOR), LEGS(Type.ARMOR), CHEST(Type.ARMOR), HEAD(Type.ARMOR);

    private final Type type;

    EquipmentSlot(Type type) { this.type = type; }

    public Type m_20743_() { return type; }

    public enum Type { HAND, ARMOR }
}

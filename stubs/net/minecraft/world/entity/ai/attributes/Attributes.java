package net.minecraft.world.entity.ai.attributes;

/** Stand-in for Minecraft (not the real API): the vanilla attributes srmforge and the host's entities use. */
public final class Attributes {
    private Attributes() {}

    /** Maximum health. */
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health");
    /** Movement speed. */
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed");
    /** Attack damage. */
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage");
}

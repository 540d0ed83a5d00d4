package net.minecraft.world.item;

/** Stand-in for Minecraft (not the real API): a piece of armour; its durability and defence come from its material. */
public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Item.Properties props) {
        super(props.m_41499_(material.m_266425_(type)));
        this.material = material;
        this.type = type;
    }

    public ArmorMaterial m_40401_() { return material; }

    public int m_40404_() { return material.m_7366_(type); }

    public enum Type { HELMET, CHESTPLATE, LEGGINGS, BOOTS }
}

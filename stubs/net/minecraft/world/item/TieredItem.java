package net.minecraft.world.item;

/** Stand-in for Minecraft (not the real API): an item made of a tool material; its durability is the material's. */
public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties props) {
        super(props.m_41499_(tier.m_6609_()));
        this.tier = tier;
    }

    public Tier m_43314_() { return tier; }
}

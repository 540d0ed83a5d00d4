package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft (not the real API): a stack lying in the world. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(itemType(), level);
        m_6034_(x, y, z);
        item = stack;
    }

    @SuppressWarnings("unchecked")
    private static EntityType<ItemEntity> itemType() {
        return (EntityType<ItemEntity>) net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getValue(new net.minecraft.resources.ResourceLocation("item"));
    }

    @Override protected void m_8097_() {}

    public ItemStack m_32055_() { return item; }

    /** Picks up at once when touched. */
    public void m_32060_() {}

    /**
     * A tick here only removes the entity once its stack is empty, while Minecraft's item entity
     * also falls, merges with nearby stacks and despawns with age.
     */
    @Override public void m_8119_() {
        super.m_8119_();
        if (item.m_41619_()) m_146870_();
    }

    @Override protected void m_7380_(CompoundTag tag) { tag.m_128365_("Item", item.m_41739_(new CompoundTag())); }

    @Override protected void m_7378_(CompoundTag tag) { item = ItemStack.m_41712_(tag.m_128469_("Item")); }
}

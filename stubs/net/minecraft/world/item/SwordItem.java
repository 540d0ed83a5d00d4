package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft (not the real API): a sword, whose damage is its own plus its material's. */
public class SwordItem extends TieredItem {
    private final float attackDamage;

    public SwordItem(Tier tier, int damage, float speed, Item.Properties props) {
        super(tier, props);
        this.attackDamage = damage + tier.m_6631_();
    }

    public float m_43299_() { return attackDamage; }

    @Override public float m_8102_(ItemStack stack, BlockState state) { return 1.0F; }

    @Override public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(1, attacker, e -> e.m_21166_(net.minecraft.world.entity.EquipmentSlot.MAINHAND));
        return true;
    }
}

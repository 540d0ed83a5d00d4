package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

/**
 * Stand-in for Forge (not the real API): a tool material given by its numbers. Only its uses,
 * speed and damage are kept; its level, enchantability, blocks tag and repair item are taken, not kept.
 */
public class ForgeTier implements Tier {
    private final int uses;
    private final float speed, damage;

    public ForgeTier(int level, int uses, float speed, float damage, int enchant, TagKey<Block> tag, Supplier<Ingredient> repair) {
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
    }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6624_() { return speed; }
    @Override public float m_6631_() { return damage; }
}

package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

/** Stand-in for Forge (not the real API): a tool material given by its numbers (the blocks tag it needs is taken, not kept). */
public class ForgeTier implements Tier {
    private final int level, uses, enchant;
    private final float speed, damage;
    private final Supplier<Ingredient> repair;

    public ForgeTier(int level, int uses, float speed, float damage, int enchant, TagKey<Block> tag, Supplier<Ingredient> repair) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchant = enchant;
        this.repair = repair;
    }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6624_() { return speed; }
    @Override public float m_6631_() { return damage; }
    @Override public int m_6604_() { return level; }
    @Override public int m_6601_() { return enchant; }
    @Override public Ingredient m_6282_() { return repair.get(); }
}

package com.elvivan.forge.loot;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Replaces one item in a loot drop with another, keeping the count. A data pack names both by id:
 * {"type": "srmforge:replace_item", "conditions": [...], "target": "...", "replacement": "..."}.
 */
public class ReplaceItemModifier extends LootModifier {

    private static final Codec<Item> ITEM = Codec.STRING.xmap(
            id -> ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)),
            item -> String.valueOf(ForgeRegistries.ITEMS.getKey(item)));

    /** Built once, like OreQualityModifier's. */
    public static final Supplier<Codec<ReplaceItemModifier>> CODEC = Suppliers.memoize(() ->
            RecordCodecBuilder.create(inst -> codecStart(inst)
                    .and(ITEM.fieldOf("target").forGetter(m -> m.target))
                    .and(ITEM.fieldOf("replacement").forGetter(m -> m.replacement))
                    .apply(inst, ReplaceItemModifier::new)));

    private final Item target;
    private final Item replacement;

    public ReplaceItemModifier(LootItemCondition[] conditions, Item target, Item replacement) {
        super(conditions);
        this.target = target;
        this.replacement = replacement;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        // An unknown id reads as air, as the host's registry answers, and leaves the loot as it is.
        if (target == Items.f_41852_ || replacement == Items.f_41852_) return loot;
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        for (ItemStack stack : loot)
            out.add(stack.m_150930_(target) ? new ItemStack(replacement, stack.m_41613_()) : stack);
        return out;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}

/*
 * A global loot modifier that removes items which OldTools.isObsolete reports from each generated
 * loot list. It acts only while the REMOVE_OLD_TOOLS config value is true.
 */
package com.elvivan.forge.tool;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.elvivan.forge.SrmForgeConfig;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

/**
 * Removes the {@link OldTools#isObsolete obsolete} tools and weapons from generated loot, but only when
 * REMOVE_OLD_TOOLS is on. 3-part tools are never removed.
 */
public class StripOldToolsModifier extends LootModifier {

    /**
     * Memoized, so the codec is built once on the first get(). codec() returns that same instance
     * each time.
     */
    public static final Supplier<Codec<StripOldToolsModifier>> CODEC = Suppliers.memoize(() ->
            RecordCodecBuilder.create(inst -> codecStart(inst).apply(inst, StripOldToolsModifier::new)));

    public StripOldToolsModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        // The config is read on every loot roll, so changing it affects the next roll.
        if (!SrmForgeConfig.REMOVE_OLD_TOOLS.get()) return loot;
        // Items in OldTools' modular set are never removed, because isObsolete returns false for
        // them.
        loot.removeIf(s -> OldTools.isObsolete(s.m_41720_()));
        return loot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}

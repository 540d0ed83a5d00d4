package com.elvivan.forge.loot;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.elvivan.forge.world.OreQuality;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

/**
 * Scales the drops of blocks covered by {@link OreQuality#applies} by the
 * deposit's quality at the broken position: rich deposits double every dropped
 * count, poor ones lose one or two items per stack (never below one), and a
 * single dropped item survives only half the time. The block's own item drop is
 * left untouched.
 */
public class OreQualityModifier extends LootModifier {

    /**
     * Memoized so the codec is built once and codec() always hands back the same instance.
     */
    public static final Supplier<Codec<OreQualityModifier>> CODEC = Suppliers.memoize(() ->
            RecordCodecBuilder.create(inst -> codecStart(inst).apply(inst, OreQualityModifier::new)));

    public OreQualityModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        BlockState state = context.m_78953_(LootContextParams.f_81461_);
        Vec3 origin = context.m_78953_(LootContextParams.f_81460_);
        // Loot with no block state or origin, or from blocks OreQuality does not cover, passes
        // through unchanged.
        if (state == null || origin == null || !OreQuality.applies(state)) return loot;

        OreQuality.Quality quality = OreQuality.of(BlockPos.m_274446_(origin));
        // Normal quality returns the original list itself, not a copy.
        if (quality == OreQuality.Quality.NORMAL) return loot;

        // A fresh list is built, so a count that drops to zero simply leaves that item out.
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        for (ItemStack stack : loot) {
            // The ore block as itself (a silk-touch-style drop): returned untouched.
            if (stack.m_41720_() == state.m_60734_().m_5456_()) {
                out.add(stack);
                continue;
            }
            int count = stack.m_41613_();
            // Example: rich 40 becomes 80; poor 5 becomes 3 or 4, and poor 2 always becomes 1.
            if (quality == OreQuality.Quality.RICH) {
                count *= 2; // double the finds
            } else if (count >= 2) {
                // poor: one or two less, never below one.
                count = Math.max(1, count - 1 - context.m_230907_().m_188503_(2));
            } else {
                count = context.m_230907_().m_188499_() ? 1 : 0;
            }
            // Re-split into stacks so a doubled count never exceeds the item's stack limit.
            while (count > 0) {
                // Example: a doubled 40 of an item whose limit is 64 comes out as stacks of 64 and
                // 16.
                int take = Math.min(count, stack.m_41741_());
                out.add(stack.m_255036_(take));
                count -= take;
            }
        }
        return out;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}

package net.minecraftforge.common.loot;

import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Stand-in for Forge (not the real API): changes the items of every loot roll after the table made them. */
public interface IGlobalLootModifier {
    /** Reads a JSON array of loot conditions. */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = LootItemCondition::arrayFromJson;

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    /** The codec that reads this modifier, as registered under GLOBAL_LOOT_MODIFIER_SERIALIZERS. */
    Codec<? extends IGlobalLootModifier> codec();
}

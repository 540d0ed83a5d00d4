package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.common.ToolActions;

/** Stand-in for Minecraft (not the real API): a digging tool for the blocks of minecraft:mineable/shovel. */
public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, float damage, float speed, Item.Properties props) {
        super((float) damage, speed, tier, TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("mineable/shovel")), props);
    }

    /** Turns the clicked block as the shovel_flatten action says. */
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) { return useToolAction(ctx, ToolActions.SHOVEL_FLATTEN); }
}

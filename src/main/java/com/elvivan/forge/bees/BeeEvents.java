package com.elvivan.forge.bees;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.animal.Bee;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Shrinks bees by hooking the entity size event.
 */
@Mod.EventBusSubscriber(modid = "srmforge")
public final class BeeEvents {

    /** Factor applied to a bee's width and height. */
    public static final float SCALE = 0.35f;

    private BeeEvents() {}

    @SubscribeEvent
    public static void onSize(EntityEvent.Size event) {
        // Only bees are resized; every other entity keeps the size the event already carries.
        if (!(event.getEntity() instanceof Bee)) return;
        EntityDimensions dims = event.getNewSize();
        // Both dimensions are multiplied by SCALE, so a dimension of 1.0 becomes 0.35 and 0.6
        // becomes 0.21.
        event.setNewSize(EntityDimensions.m_20395_(
                dims.f_20377_ * SCALE, dims.f_20378_ * SCALE), true);
    }
}

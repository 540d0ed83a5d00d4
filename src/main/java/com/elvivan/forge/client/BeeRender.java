/*
 * Scales bee models while they are drawn. onPre applies a uniform 0.35 factor through two
 * pose-stack calls before a bee renders. onPost makes a third pose-stack call after it renders,
 * behind the same Bee check, so both handlers act on exactly the same entities.
 */
package com.elvivan.forge.client;

import net.minecraft.world.entity.animal.Bee;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Shrinks the rendered model of every bee.
 */
@Mod.EventBusSubscriber(modid = "srmforge", value = Dist.CLIENT)
public final class BeeRender {

    private BeeRender() {}

    @SubscribeEvent
    public static void onPre(RenderLivingEvent.Pre<?, ?> event) {
        if (!(event.getEntity() instanceof Bee)) return;
        event.getPoseStack().m_85836_();
        // The same 0.35 factor on all three axes keeps the bee's proportions at 35% size.
        event.getPoseStack().m_85841_(0.35F, 0.35F, 0.35F);
    }

    @SubscribeEvent
    public static void onPost(RenderLivingEvent.Post<?, ?> event) {
        if (event.getEntity() instanceof Bee) event.getPoseStack().m_85849_();
    }
}

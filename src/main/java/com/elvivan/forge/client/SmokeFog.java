package com.elvivan.forge.client;

import com.elvivan.forge.testing.ClientTestingState;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side heavy-smoke fog. The smoke amount from
 * {@link com.elvivan.forge.testing.ClientTestingState} is eased between ticks and,
 * interpolated per render frame, used to pull the fog distance in and tint the
 * fog colour.
 */
@Mod.EventBusSubscriber(modid = "srmforge", value = Dist.CLIENT)
public final class SmokeFog {

    private static float shown;
    private static float prev;

    private SmokeFog() {}

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        prev = shown;
        // With no player the target is 0, so the fog fades out.
        float target = Minecraft.m_91087_().f_91074_ == null ? 0f : ClientTestingState.smoke;
        shown += (target - shown) * 0.12f; // about a second to settle, either way
        // Snaps to exactly 0 when clearing, instead of easing toward zero forever.
        if (shown < 0.005f && target == 0f) shown = 0f;
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientTestingState.smoke = 0f;
        // Both values reset, so the next world starts clear with no fade carried over.
        prev = 0f;
        shown = 0f;
    }

    private static float amount(double partialTick) {
        // Blends last tick's value with the current one by partial tick, clamped to 0..1.
        return Mth.m_14036_((float) Mth.m_14139_(partialTick, prev, shown), 0f, 1f);
    }

    @SubscribeEvent
    public static void onFog(ViewportEvent.RenderFog event) {
        float k = amount(event.getPartialTick());
        // Below 0.02 the normal fog is left untouched.
        if (k < 0.02f) return;
        float far = event.getFarPlaneDistance();
        // thicker smoke pulls the far plane from the normal distance toward 2.5 blocks
        float cap = Mth.m_14179_((float) Math.sqrt(k), far, 2.5f);
        event.setFarPlaneDistance(Math.min(far, cap));
        // Near plane is held at most 5% of the cap, for example 0.125 when the cap is 2.5.
        event.setNearPlaneDistance(Math.min(event.getNearPlaneDistance(), cap * 0.05f));
        // Forge applies the changed fog distances only when this event is cancelled.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        float k = amount(event.getPartialTick());
        if (k < 0.02f) return;
        // Capped at 90% so some of the normal fog colour always remains.
        float t = Math.min(0.9f, (float) Math.sqrt(k));
        event.setRed(Mth.m_14179_(t, event.getRed(), 0.30f));
        event.setGreen(Mth.m_14179_(t, event.getGreen(), 0.29f));
        event.setBlue(Mth.m_14179_(t, event.getBlue(), 0.27f));
    }
}

package com.elvivan.forge.fire;

import com.elvivan.forge.SrmForgeConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

/** Smoke asphyxiation routed into Prototype Pain's oxygen model through
 * reflection, with vanilla air as the fallback when it isn't present. */
public final class Breathing {

    private Breathing() {}

    /**
     * tried is set before the lookup, so a missing mod or failed lookup is attempted once and
     * never retried.
     */
    private static boolean tried;
    private static Capability<?> ppCap;
    private static Method getOxygen, setOxygen, getReplenish;

    /** Drains (1.5 + 1.2 * density) scaled by the smoke-oxygen config.
     * Returns true if the player is standing in thick enough smoke. */
    static boolean check(ServerPlayer player) {
        if (player.m_7500_() || player.m_5833_()) {
            return false;
        }
        float smoke = Smoke.densityAt((ServerLevel) player.m_9236_(), player.m_146892_());
        if (smoke < 0.8f) {
            return false;
        }
        // At density 0.8 the drain is 2.46 times the config value, and at 1.0 it is 2.7.
        double drain = (1.5 + 1.2 * smoke) * SrmForgeConfig.SMOKE_OXYGEN.get();
        // The chat warning only shows when Prototype Pain did not take the drain, and only when
        // f_19797_ is a multiple of 60.
        if (!drainPrototypePain(player, drain) && (player.f_19797_ % 60) == 0) {
            player.m_5661_(Component.m_237113_("You're choking on smoke").m_130940_(ChatFormatting.GRAY), true);
        }
        return true;
    }

    /** Drown through the vanilla system when Prototype Pain isn't mediating. */
    static void vanillaTick(ServerPlayer player) {
        // A non-null ppCap means the lookup succeeded and no later call has failed.
        if (ppCap != null) {
            return; // Prototype Pain owns oxygen for this player
        }
        // From 0 the air goes -7, -14, then -21, which resets it to 0 with 1.5 damage. That is one
        // hit every third call.
        int air = player.m_20146_() - 7;
        if (air <= -20) {
            air = 0;
            player.m_6469_(player.m_269291_().m_269063_(), 1.5f);
        }
        player.m_20301_(air);
    }

    /**
     * Returns true only after oxygen has been written. Any failure permanently switches to the
     * vanilla fallback.
     */
    private static boolean drainPrototypePain(ServerPlayer player, double drain) {
        try {
            if (!tried) {
                tried = true;
                Class<?> provider = Class.forName("net.adinvas.prototype_pain.PlayerHealthProvider");
                Field field = provider.getField("PLAYER_HEALTH_DATA");
                ppCap = (Capability<?>) field.get(null);
                Class<?> data = Class.forName("net.adinvas.prototype_pain.limbs.PlayerHealthData");
                getOxygen = data.getMethod("getOxygen");
                setOxygen = data.getMethod("setOxygen", float.class);
                try {
                    getReplenish = data.getMethod("getOXYGEN_REPLENISH");
                } catch (NoSuchMethodException ignored) {
                    // optional; drain without refunds
                }
            }
            if (ppCap == null) {
                return false;
            }
            LazyOptional<?> optional = player.getCapability(ppCap);
            Object data = optional.orElse(null);
            if (data == null) {
                return false;
            }
            float oxygen = (float) getOxygen.invoke(data);
            float refund = 0f;
            if (getReplenish != null) {
                try {
                    refund = ((Number) getReplenish.invoke(data)).floatValue();
                } catch (Throwable ignored) {
                    // skip the refund
                }
            }
            // The refund is taken off as well as the drain. Oxygen 50, refund 0.5 and drain 2.46
            // give 47.04, and the result never drops below 0.
            setOxygen.invoke(data, Math.max(0f, oxygen - refund - (float) drain));
            return true;
        } catch (Throwable t) {
            ppCap = null; // disable the integration from now on
            return false;
        }
    }
}

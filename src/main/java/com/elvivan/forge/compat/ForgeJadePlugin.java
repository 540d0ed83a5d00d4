/*
 * Adds a line to Jade's tooltip giving an aimed-at ore block's quality. registerClient finds
 * Jade's two-argument registerBlockComponent by reflection and registers the single OreProvider
 * for every block. Jade then calls either appendTooltip overload, and both go through append.
 * append takes the position from the accessor, reads the block state from the client level, skips
 * blocks OreQuality does not apply to, and adds one coloured line. Registration failures are
 * logged, while tooltip failures are silently dropped.
 */
package com.elvivan.forge.compat;

import com.elvivan.forge.world.OreQuality;

import java.lang.reflect.Method;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.LoggerFactory;

import snownee.jade.api.Accessor;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/**
 * Jade tooltip integration: aim at an ore block and see whether it is poor, normal, or
 * rich ({@link OreQuality}). Jade calls are made through reflection; any failure is logged or ignored.
 */
@WailaPlugin("srmforge")
public class ForgeJadePlugin implements IWailaPlugin {

    public static final ResourceLocation UID = new ResourceLocation("srmforge", "ore_quality");

    /**
     * The two-argument method is found by reflection rather than called directly. The loop returns
     * after the first match, so only one overload is ever invoked.
     */
    @Override
    public void registerClient(IWailaClientRegistration registration) {
        try {
            Class<?> reg = Class.forName("snownee.jade.api.IWailaClientRegistration");
            for (Method m : reg.getMethods()) {
                if (m.getName().equals("registerBlockComponent") && m.getParameterCount() == 2) {
                    // Registering against Block.class makes the provider run for every block. Ore
                    // filtering happens later, in append, through OreQuality.applies.
                    m.invoke(registration, OreProvider.INSTANCE, Block.class);
                    return;
                }
            }
        } catch (Throwable e) {
            LoggerFactory.getLogger("srmforge").warn(
                    "[SRM Forge] Couldn't hook into Jade: {}", e.toString());
        }
    }

    public enum OreProvider implements IBlockComponentProvider {
        INSTANCE;

        @Override
        public ResourceLocation getUid() {
            // Jade identifies this provider by the shared UID, srmforge:ore_quality.
            return UID;
        }

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            append(tooltip, accessor);
        }

        @Override
        public void appendTooltip(ITooltip tooltip, Accessor<?> accessor, IPluginConfig config) {
            append(tooltip, accessor);
        }

        /** Both appendTooltip overloads route here. */
        private static void append(Object tooltip, Object accessor) {
            try {
                // getPosition is looked up on BlockAccessor. If the accessor is of another kind,
                // the invoke throws and the catch drops the tooltip.
                BlockPos pos = (BlockPos) Class.forName("snownee.jade.api.BlockAccessor")
                        .getMethod("getPosition").invoke(accessor);
                // The block state comes from the client's own level, not from the accessor. With
                // no level loaded, append returns before adding anything.
                ClientLevel level = Minecraft.m_91087_().f_91073_;
                if (pos == null || level == null) return;

                BlockState state = level.m_8055_(pos);
                if (!OreQuality.applies(state)) return;

                // OreQuality is keyed by position alone, so the same spot always shows the same
                // label.
                Component line = switch (OreQuality.of(pos)) {
                    case POOR -> Component.m_237113_("Poor ore").m_130940_(ChatFormatting.RED);
                    case NORMAL -> Component.m_237113_("Normal ore").m_130940_(ChatFormatting.GRAY);
                    case RICH -> Component.m_237113_("Rich ore (double drops)")
                            .m_130940_(ChatFormatting.GOLD);
                };

                // Pick the ITooltip.add(Component) overload rather than the first add by name.
                for (Method m : Class.forName("snownee.jade.api.ITooltip").getMethods()) {
                    if (m.getName().equals("add") && m.getParameterCount() == 1
                            && m.getParameterTypes()[0] == Component.class) {
                        m.invoke(tooltip, line);
                        // Stop after the first matching add, so the line is never added twice.
                        break;
                    }
                }
            } catch (Throwable ignored) {
                // Never let a tooltip break the client.
            }
        }
    }
}

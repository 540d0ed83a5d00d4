/*
 * Client-side handlers for the testing mode, driven by Forge events. The Create World screen gains
 * a toggle for TestingMode.pendingForNewWorld that turns it on only through a confirm dialog, and
 * a HUD banner shows while ClientTestingState.on is set. Each client tick drains the X-ray key
 * and, while X-ray is on, rescans a cube around the player into the parallel ORES and COLORS
 * lists, which the level render pass draws as coloured wireframe boxes. Logging out clears the
 * flags and the ore list.
 */
package com.elvivan.forge.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.elvivan.forge.metal.AlloyRegistry;
import com.elvivan.forge.testing.ClientTestingState;
import com.elvivan.forge.testing.TestingMode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Client half of SRM Testing: New World button, HUD tag, X-ray. */
@Mod.EventBusSubscriber(modid = "srmforge", value = Dist.CLIENT)
public final class TestingClient {

    private TestingClient() {}

    // ------------------------------------------------------------ X-ray key

    public static final KeyMapping XRAY_KEY = new KeyMapping(
            "key.srmforge.xray", InputConstants.Type.KEYSYM, 88,
            "key.categories.srmforge");

    /**
     * Key mappings are registered on the mod bus rather than the bus the outer class listens on,
     * hence this separate subscriber; without it XRAY_KEY would not be registered.
     */
    @Mod.EventBusSubscriber(modid = "srmforge", value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Keys {
        private Keys() {}

        @SubscribeEvent
        public static void onKeys(RegisterKeyMappingsEvent event) {
            event.register(XRAY_KEY);
        }
    }

    // ----------------------------------------------------------- New World

    @SubscribeEvent
    public static void onOpening(ScreenEvent.Opening event) {
        // Fresh "Create" screens start with the pending flag off; coming back
        // from the confirm dialog keeps the choice.
        if (event.getNewScreen() instanceof CreateWorldScreen
                && !(event.getCurrentScreen() instanceof ConfirmScreen)) {
            // Re-setting the screen from the button also lands here with a CreateWorldScreen as
            // the current screen, so the flag is cleared on that path; only the return from
            // ConfirmScreen keeps it.
            TestingMode.pendingForNewWorld = false;
        }
    }

    @SubscribeEvent
    public static void onInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof CreateWorldScreen screen)) return;

        // The label is built from the flag on every init, so reopening the screen is what
        // refreshes ON/OFF.
        Component label = Component.m_237113_("SRM Testing: "
                + (TestingMode.pendingForNewWorld ? "ON" : "OFF"))
                .m_130940_(TestingMode.pendingForNewWorld
                        ? ChatFormatting.RED : ChatFormatting.WHITE);
        // Placed at x = f_96543_ - 132, y 4, 128 by 20. Turning the flag off needs no
        // confirmation; turning it on goes through ConfirmScreen, and either answer returns to the
        // same screen object so it re-inits with the new label.
        Button button = Button.m_253074_(label, btn -> {
            Minecraft mc = Minecraft.m_91087_();
            if (TestingMode.pendingForNewWorld) {
                TestingMode.pendingForNewWorld = false;
                mc.m_91152_(screen);
            } else {
                mc.m_91152_(new ConfirmScreen(yes -> {
                    if (yes) TestingMode.pendingForNewWorld = true;
                    mc.m_91152_(screen);
                },
                        Component.m_237113_("Turn on SRM Testing?")
                                .m_130940_(ChatFormatting.RED),
                        Component.m_237113_("ONCE SRM TESTING IS ON IT CANNOT BE"
                                + " TURNED OFF AND WILL BE VISIBLE TO ALL PLAYERS."
                                + "\n\nTesting worlds unlock developer tools for"
                                + " everyone: /srmtest (game mode, heal, tools,"
                                + " repair, find surface copper, fill skeps...)"
                                + " and ore X-ray (press X).")));
            }
        }).m_252987_(screen.f_96543_ - 132, 4, 128, 20).m_253136_();
        event.addListener(button);
    }

    // ----------------------------------------------------------------- HUD

    @SubscribeEvent
    public static void onHud(RenderGuiEvent.Post event) {
        if (!ClientTestingState.on) return;
        Minecraft mc = Minecraft.m_91087_();
        String text = ClientTestingState.xray ? "TESTING WORLD - X-RAY" : "TESTING WORLD";
        // Centred horizontally: with a window value of 480 and text width 100 the text starts at x
        // 190, at y 4 in 0xFF5555.
        int w = mc.f_91062_.m_92895_(text);
        event.getGuiGraphics().m_280056_(mc.f_91062_, text,
                (event.getWindow().m_85445_() - w) / 2, 4,
                0xFF5555, true);
    }

    // ------------------------------------------------------------ X-ray ore

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Reset so the next world starts with no banner, X-ray off and no boxes left to render.
        ClientTestingState.on = false;
        ClientTestingState.xray = false;
        ORES.clear();
    }

    /** Nearby ores, rescanned every second while X-ray is on. */
    private static final List<BlockPos> ORES = new ArrayList<>();
    /**
     * Parallel to ORES: COLORS.get(i) is the wireframe colour of ORES.get(i), both refilled
     * together in each scan.
     */
    private static final List<Integer> COLORS = new ArrayList<>();
    /**
     * Ticks left before the next scan; zero or below means scan on this tick.
     */
    private static int scanTimer;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so each tick runs this once.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Every queued press is consumed; two presses in one tick toggle X-ray on and straight
        // back off.
        while (XRAY_KEY.m_90859_()) {
            if (!ClientTestingState.on) {
                if (mc.f_91074_ != null) {
                    mc.f_91074_.m_5661_(Component.m_237113_(
                            "X-ray only works in SRM Testing worlds")
                            .m_130940_(ChatFormatting.GRAY), true);
                }
                continue;
            }
            ClientTestingState.xray = !ClientTestingState.xray;
            // Zeroing the timer makes the scan below run on this same tick.
            scanTimer = 0;
        }
        if (!ClientTestingState.on || !ClientTestingState.xray
                || mc.f_91073_ == null || mc.f_91074_ == null) {
            // Clearing here stops rendering as soon as X-ray or testing turns off, or the world or
            // player is gone.
            ORES.clear();
            return;
        }
        // Post-decrement: after a scan sets 20, the next 20 ticks return (20 down to 1, leaving 0)
        // and the 21st scans.
        if (scanTimer-- > 0) return;
        scanTimer = 20;
        ORES.clear();
        COLORS.clear();
        BlockPos c = mc.f_91074_.m_20183_();
        // Radius 24 gives a 49 by 49 by 49 cube, 117,649 block lookups per scan.
        int r = 24;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        // The 3000 cap is tested only per x slice, so a scan can end up to one slice (49 x 49 =
        // 2401 positions) past it.
        for (int x = -r; x <= r && ORES.size() < 3000; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    p.m_122178_(c.m_123341_() + x, c.m_123342_() + y, c.m_123343_() + z);
                    BlockState s = mc.f_91073_.m_8055_(p);
                    if (s.m_204336_(Tags.Blocks.ORES)
                            || s.m_60713_(AlloyRegistry.SURFACE_COPPER.get())) {
                        // p is overwritten on the next iteration, so m_7949_ of it is stored
                        // rather than p itself.
                        ORES.add(p.m_7949_());
                        COLORS.add(color(s));
                    }
                }
            }
        }
    }

    /** Wireframe color by what the ore is made of — copper reads copper. */
    private static int color(BlockState s) {
        // The first matching word in the registry path wins, so order matters:
        // "deepslate_iron_ore" gives 0xD8B08C, while a null id or a path with no listed word falls
        // through to magenta.
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(s.m_60734_());
        String n = id == null ? "" : id.m_135815_();
        if (n.contains("copper")) return 0xE07A3A;
        if (n.contains("iron")) return 0xD8B08C;
        if (n.contains("gold")) return 0xFFD700;
        if (n.contains("coal")) return 0x303030;
        if (n.contains("tin")) return 0xC8D0D8;
        if (n.contains("diamond")) return 0x40E0F0;
        if (n.contains("redstone")) return 0xFF2020;
        if (n.contains("lapis")) return 0x2040FF;
        if (n.contains("emerald")) return 0x20E040;
        if (n.contains("realgar")) return 0xFF6020;
        if (n.contains("bismuth")) return 0xD0A0E0;
        if (n.contains("zinc")) return 0xA0B8C8;
        if (n.contains("lead")) return 0x606888;
        if (n.contains("sulfur")) return 0xE8E040;
        return 0xFF00FF;
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires for every stage; only one stage draws, and an empty list skips all
        // setup.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS
                || ORES.isEmpty()) return;
        Minecraft mc = Minecraft.m_91087_();
        Vec3 cam = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();
        // Boxes are drawn in world coordinates shifted to be camera-relative.
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        VertexConsumer vc = buffers.m_6299_(XrayRenderType.LINES);
        pose.m_85836_();
        // With the camera at x 98.5, an ore block at x 100 is drawn from 1.5 to 2.5.
        pose.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);
        for (int i = 0; i < ORES.size(); i++) {
            int col = COLORS.get(i);
            // The unit box grows by 0.002 on each side so lines sit just outside the block faces;
            // the packed colour is split into channels, e.g. 0xE07A3A gives 224, 122 and 58 over
            // 255.
            LevelRenderer.m_109646_(pose, vc,
                    new AABB(ORES.get(i)).m_82400_(0.002),
                    ((col >> 16) & 255) / 255f, ((col >> 8) & 255) / 255f,
                    (col & 255) / 255f, 1f);
        }
        // Balances the push before the loop so the event's pose stack is returned unchanged.
        pose.m_85849_();
        buffers.m_109912_(XrayRenderType.LINES);
    }
}

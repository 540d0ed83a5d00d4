/*
 * Drives the client side against TestHost worlds: the create-world screen's testing toggle and HUD
 * label, the X-ray key and its ore boxes, fog changes from a smoke message, and whether the bee,
 * handcart and stone anvil renderers run without throwing. HUD text is captured by posting the
 * post-render GUI event to a fresh GuiGraphics, and the client is loaded once before any test.
 * Each test opens its own host and closes it in try-with-resources.
 */
package com.elvivan.forge.client;

import static com.elvivan.forge.TestHost.block;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.elvivan.forge.block.StoneAnvilBlockEntity;
import com.elvivan.forge.cart.CartRegistry;
import com.elvivan.forge.cart.HandcartEntity;
import com.elvivan.forge.testing.TestingMode;
import com.elvivan.forge.testing.TestingNetwork;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.PacketDistributor;

/** The client's view of the world: J53 testing button and HUD, J55 X-ray, J28 smoke fog, J43/J44 renderers. */
class ClientWorldTest {
    /**
     * One client object shared by all tests, so screen state left by one test is seen by the next;
     * the first test clears its screen before opening a host.
     */
    private static final Minecraft mc = Minecraft.m_91087_();

    @BeforeAll
    static void load() { TestHost.loadClient(); }

    private static List<String> hud() {
        // A new GuiGraphics on each call, so the returned list holds only text drawn by listeners
        // for this one event.
        GuiGraphics g = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(mc.window, g));
        return g.text;
    }

    private static Button testingButton() {
        // The first widget whose label starts with "SRM Testing"; orElseThrow fails the test if
        // the screen has none, and the cast assumes it is a Button.
        return (Button) mc.f_91080_.widgets().stream().filter(w -> w.getMessage().getString().startsWith("SRM Testing")).findFirst().orElseThrow();
    }

    @Test
    void createWorldButtonMakesATestingWorldShownOnTheHud() {
        mc.m_91152_(new CreateWorldScreen());
        assertEquals("SRM Testing: OFF", testingButton().getMessage().getString());
        testingButton().onPress();
        Screen confirm = assertInstanceOf(ConfirmScreen.class, mc.f_91080_);
        ((Button) confirm.widgets().get(0)).onPress();
        assertInstanceOf(CreateWorldScreen.class, mc.f_91080_);
        assertEquals("SRM Testing: ON", testingButton().getMessage().getString());
        mc.m_91152_(null);
        // The host opened after the toggle is expected to start its server in testing mode.
        try (TestHost host = new TestHost()) {
            assertTrue(TestingMode.isOn(host.server));
            host.client();
            assertEquals(List.of("TESTING WORLD"), hud());
        }
    }

    @Test
    void xrayKeyTogglesTheOreOverlayOnlyInTestingWorlds() {
        KeyMapping xray = mc.keyMappings.stream().filter(k -> k.name.equals("key.srmforge.xray")).findFirst().orElseThrow();
        // This first host starts without the testing flag, so the key press is refused with a chat
        // message and the HUD stays empty.
        try (TestHost host = new TestHost()) {
            host.client();
            xray.press();
            host.tick(1);
            assertEquals("X-ray only works in SRM Testing worlds", host.lastTold());
            assertEquals(List.of(), hud());
        }
        // Set before the second host starts, so that host's world begins in testing mode.
        TestingMode.pendingForNewWorld = true;
        try (TestHost host = new TestHost()) {
            host.client();
            BlockPos ore = host.player.m_20183_().m_7918_(3, -2, 1);
            host.set(ore, block("minecraft:copper_ore").m_49966_());
            xray.press();
            host.tick(1);
            assertEquals(List.of("TESTING WORLD - X-RAY"), hud());
            // Cleared so that only boxes drawn by the render stage posted next are searched.
            LevelRenderer.BOXES.clear();
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS,
                    new PoseStack(), new Camera(host.player.m_20182_())));
            assertTrue(LevelRenderer.BOXES.stream().anyMatch(b -> b.m_82390_(Vec3.m_82512_(ore))));
            // A second press turns X-ray off again and the HUD drops back to the plain label.
            xray.press();
            host.tick(1);
            assertEquals(List.of("TESTING WORLD"), hud());
        }
    }

    @Test
    void smokeViewThickensTheFog() {
        try (TestHost host = new TestHost()) {
            host.client();
            host.tick(10);
            // After the server's own first reading (clear air), the client is sent thick smoke.
            TestingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> host.player), new TestingNetwork.SmokeView(0.8f));
            host.tick(40);
            // Starts from a far plane of 192; post returns true when a listener cancels the event,
            // which Forge requires for changed fog values to take effect.
            ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(1, 0, 192);
            assertTrue(MinecraftForge.EVENT_BUS.post(fog));
            assertTrue(fog.getFarPlaneDistance() < 50, "far plane " + fog.getFarPlaneDistance());
            // A starting blue of 1 must come out below 0.5, so the smoke tints the fog colour.
            ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(1, 0.7f, 0.8f, 1f);
            MinecraftForge.EVENT_BUS.post(color);
            assertTrue(color.getBlue() < 0.5f);
        }
    }

    @Test
    void beeHandcartAndAnvilRender() {
        try (TestHost host = new TestHost()) {
            host.client();
            PoseStack pose = new PoseStack();
            Bee bee = new Bee(EntityType.f_20550_, host.level);
            // The bee has no assertion: the pre and post events pass as long as their listeners do
            // not throw.
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(bee, pose));
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(bee, pose));

            HandcartEntity cart = new HandcartEntity(CartRegistry.HANDCART.get(), host.level);
            HandcartRenderer renderer = assertInstanceOf(HandcartRenderer.class, mc.renderer(cart));
            renderer.m_7392_(cart, 30, 0.5f, pose, mc.m_91269_().m_110104_(), 15728880);

            BlockPos at = host.player.m_20183_().m_122029_();
            host.set(at, block("srmforge:stone_anvil").m_49966_());
            BlockEntity anvil = host.level.m_7702_(at);
            // The lookup must give the mod's anvil renderer, and rendering the fresh block entity
            // must not throw.
            assertInstanceOf(StoneAnvilRenderer.class, mc.renderer(anvil)).m_6922_(
                    (StoneAnvilBlockEntity) anvil, 0.5f, pose, mc.m_91269_().m_110104_(), 15728880, 0);
        }
    }
}

/*
 * Checks the client side of menus against one TestHost and client started once for the class and
 * shared by all its tests. One helper places a block one step from the player and right-clicks it
 * with a given stack and sneak state; another asserts the shown screen's class and that its menu
 * is a separate client copy of the server's open menu. Text drawn by a screen is captured through
 * GuiGraphics, and clicks are placed by centring the background in the scaled window.
 */
package com.elvivan.forge.client;

import static com.elvivan.forge.TestHost.block;
import static com.elvivan.forge.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.elvivan.forge.TestHost;
import com.elvivan.forge.block.ForgeBlockEntity;
import com.elvivan.forge.block.StoneAnvilBlockEntity;
import com.elvivan.forge.cart.CartRegistry;
import com.elvivan.forge.cart.HandcartEntity;
import com.elvivan.forge.heat.HeatUtil;
import com.elvivan.forge.menu.ForgeMenu;
import com.elvivan.forge.menu.StorageMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.HopperScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** J56: each menu the server opens shows its registered screen, bound to the server's menu. */
class ScreensTest {
    /**
     * Static and never closed, so the block at the shared position and any menu left open carry
     * from one test to the next; each test sets the block it needs first.
     */
    private static TestHost host;
    private static Minecraft mc;
    private static BlockPos at;

    @BeforeAll
    static void start() {
        TestHost.loadClient();
        host = new TestHost();
        mc = host.client();
        // One block offset from the player's standing position; every test puts its blocks here.
        at = host.player.m_20183_().m_122029_();
    }

    /** The screen shown: of this class, showing the client's own copy of the server's open menu. */
    private static <T extends AbstractContainerScreen<?>> T shown(Class<T> type) {
        T screen = assertInstanceOf(type, mc.f_91080_);
        // The menus must agree on f_38840_ while being different objects, so the screen holds the
        // client's copy rather than the server menu.
        assertEquals(host.player.f_36096_.f_38840_, screen.m_6262_().f_38840_);
        assertNotSame(host.player.f_36096_, screen.m_6262_());
        return screen;
    }

    private static void use(Block b, ItemStack held, boolean sneak) {
        host.set(at, b.m_49966_());
        host.hold(held);
        host.player.m_20260_(sneak);
        host.rightClick(at);
        // Sneaking is reset so later clicks and interactions in the same test are not sneaking.
        host.player.m_20260_(false);
    }

    private static List<String> render(Screen s, int x, int y) {
        GuiGraphics g = new GuiGraphics();
        s.m_88315_(g, x, y, 0);
        return g.text;
    }

    @Test
    void eachMenuOpensItsScreenAndEscapeClosesBoth() {
        use(block("srmforge:forge"), ItemStack.f_41583_, false);
        // Key code 256 is GLFW's escape key; closing the screen must also close the server menu.
        shown(ForgeScreen.class).keyPressed(256, 0, 0);
        assertNull(mc.f_91080_);
        assertNull(host.player.f_36096_);
        use(block("srmforge:brick_furnace"), ItemStack.f_41583_, false);
        shown(BrickFurnaceScreen.class);
        use(block("srmforge:shelf"), ItemStack.f_41583_, false);
        // The multiplier reached the client's menu through the open-screen data.
        assertEquals(((StorageMenu) host.player.f_36096_).multiplier(), shown(StorageScreen.class).m_6262_().multiplier());
        use(block("srmforge:stone_anvil"), new ItemStack(item("srmforge:copper_hammer")), true);
        shown(PlanScreen.class);
        use(block("minecraft:stone"), new ItemStack(item("minecraft:flint")), false);
        shown(KnappingScreen.class);
        // The drying rack has no screen class of its own here; it shows the vanilla hopper screen.
        use(block("srmforge:drying_rack"), ItemStack.f_41583_, false);
        shown(HopperScreen.class);

        HandcartEntity cart = new HandcartEntity(CartRegistry.HANDCART.get(), host.level);
        // Centred on the block and one above it, then added to the level so the interaction below
        // finds it.
        cart.m_6034_(at.m_123341_() + 0.5, at.m_123342_() + 1, at.m_123343_() + 0.5);
        host.level.m_7967_(cart);
        host.player.m_20260_(true);
        host.player.interactions().interact(cart, InteractionHand.MAIN_HAND);
        host.player.m_20260_(false);
        assertTrue(render(shown(CartScreen.class), 0, 0).contains("Handcart - page 1/2"));
    }

    @Test
    void forgeScreenShowsItsHintsAndSlotClicksReachTheServer() {
        host.set(at, block("srmforge:forge").m_49966_());
        ((ForgeBlockEntity) host.level.m_7702_(at)).items.setStackInSlot(1, new ItemStack(item("srmforge:brass_blend")));
        // The same state is set again; the hint below relies on the block entity and its slot 1
        // staying in place through that.
        use(block("srmforge:forge"), ItemStack.f_41583_, false);
        ForgeScreen screen = shown(ForgeScreen.class);
        assertTrue(render(screen, 0, 0).contains("Needs coal/charcoal!"));

        // Coal carried onto the fuel slot goes into the forge on the server.
        host.player.f_36096_.m_142503_(new ItemStack(item("minecraft:coal"), 4));
        // Background of 176 by 166 centred in the scaled window; with a width of 427, left is (427
        // - 176) / 2 = 125 by integer division.
        int left = (mc.window.m_85445_() - 176) / 2, top = (mc.window.guiScaledHeight() - 166) / 2;
        // Left button at (52, 61) inside the background, the point the test treats as the fuel
        // slot.
        screen.m_6375_(left + 52, top + 61, 0);
        assertEquals(item("minecraft:coal"), ((ForgeBlockEntity) host.level.m_7702_(at)).items.getStackInSlot(0).m_41720_());
        // Once fuel is in, the coal hint gives way to a line naming the temperature needed.
        assertTrue(render(screen, 0, 0).stream().anyMatch(t -> t.startsWith("Needs ") && t.endsWith("°C")));
        // The forge heats on the server and its temperature reaches the screen each tick.
        host.tick(40);
        int temp = ((ForgeMenu) host.player.f_36096_).forgeTemp();
        assertTrue(temp > 20);
        // The value read from the server menu must show verbatim on the client screen, so the sync
        // carried it.
        assertTrue(render(screen, 0, 0).contains("Forge: " + temp + "°C"));
    }

    @Test
    void planClickSelectsThePlanOnTheServer() {
        use(block("srmforge:stone_anvil"), new ItemStack(item("srmforge:copper_hammer")), true);
        PlanScreen screen = shown(PlanScreen.class);
        render(screen, 0, 0);
        // Same centring with a background 140 high; the click lands nine pixels into the first
        // option from its corner at (8, 40).
        int left = (mc.window.m_85445_() - 176) / 2, top = (mc.window.guiScaledHeight() - 140) / 2;
        screen.m_6375_(left + 8 + 9, top + 40 + 9, 0);
        assertNull(mc.f_91080_);
        StoneAnvilBlockEntity anvil = (StoneAnvilBlockEntity) host.level.m_7702_(at);
        // The anvil's chosen plan must match the first option the client menu offered.
        assertEquals(screen.m_6262_().options().get(0).m_6423_(), anvil.getPlan(host.level).m_6423_());
    }

    @Test
    void tooltipsShowHeatDryingAndHammerLines() {
        ItemStack hot = new ItemStack(item("srmforge:copper_hammer_head"));
        HeatUtil.setTemp(hot, 900, host.level.m_46467_());
        List<String> lines = tooltip(hot);
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("Temperature: 900°C")), lines::toString);
        assertTrue(lines.contains("Hot! Hold tongs in your off-hand"));
        ItemStack drying = new ItemStack(item("minecraft:apple"));
        // A drying tag of 6000 is expected to read as half done for an apple.
        drying.m_41784_().m_128356_("srmforge_dry", 6000);
        assertTrue(tooltip(drying).contains("Drying: 50%"));
        List<String> hammer = tooltip(new ItemStack(item("srmforge:copper_hammer")));
        assertEquals("Smiths copper and bronze", hammer.get(hammer.size() - 1));
    }

    private static List<String> tooltip(ItemStack stack) {
        return Screen.getTooltipFromItem(mc, stack).stream().map(Component::getString).toList();
    }
}

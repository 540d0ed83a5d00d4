package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RecipesUpdatedEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.network.NetworkHooks;

/**
 * Stand-in for Minecraft (not the real API): the one client, running in the host's process. It
 * plays as a server player (join), whose level it shows through a ClientLevel, whose packets it
 * handles and whose menus it shows in the registered screens; screens are shown at a fixed 427x240
 * GUI-scaled window.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Window window = new Window(427, 240);
    /** Font. */
    public final Font f_91062_ = new Font();
    /** The player. */
    @Nullable public Player f_91074_;
    /** The level. */
    @Nullable public ClientLevel f_91073_;
    /** The screen shown. */
    @Nullable public Screen f_91080_;
    /** The game mode, which sends the player's menu clicks. */
    @Nullable public MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    /** The server running in this process, if any. */
    @Nullable public MinecraftServer integratedServer;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    /** The key mappings registered by mods. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new HashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    /** The server's menu that the screen shown mirrors. */
    @Nullable private AbstractContainerMenu serverMenu;
    private boolean listening;

    /** The instance. */
    public static Minecraft m_91087_() { return INSTANCE; }

    /** Whether a server runs in this process. */
    public boolean m_91091_() { return integratedServer != null; }

    /** Item renderer. */
    public ItemRenderer m_91291_() { return itemRenderer; }

    /** Render buffers. */
    public RenderBuffers m_91269_() { return renderBuffers; }

    /**
     * Set screen: posts ScreenEvent.Opening (cancelling keeps the old screen), tells the old
     * screen it is removed and inits the new one at the window's size.
     */
    public void m_91152_(@Nullable Screen screen) {
        Screen old = f_91080_;
        if (screen != null && MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(old, screen))) return;
        if (old != null) old.removed();
        f_91080_ = screen;
        if (screen != null) screen.init(this, window.m_85445_(), window.guiScaledHeight());
    }

    /** The host's part: fires the client's setup and registration events on the mod bus and makes the renderers. */
    public void load(IEventBus modBus) {
        modBus.post(new FMLClientSetupEvent());
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        keyMappings.addAll(keys.mappings());
        EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
        modBus.post(layers);
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(layers.layers);
        renderers.entities.forEach((type, p) -> entityRenderers.put(type, p.create(context)));
        renderers.blockEntities.forEach((type, p) -> blockEntityRenderers.put(type, p.create(new BlockEntityRendererProvider.Context())));
    }

    /** The renderer made for the entity's type, or null. */
    @Nullable @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> renderer(T entity) { return (EntityRenderer<T>) entityRenderers.get(entity.m_6095_()); }

    /** The renderer made for the block entity's type, or null. */
    @Nullable @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityRenderer<T> renderer(T be) { return (BlockEntityRenderer<T>) blockEntityRenderers.get(be.m_58903_()); }

    /**
     * The host's part: the client plays as this server player, in the same process. It gets the
     * player's packets (those sent before it joined too) and ticks after each server tick.
     */
    public void join(ServerPlayer player) {
        if (!listening) {
            listening = true;
            MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ServerTickEvent.class, e -> {
                if (e.phase == TickEvent.Phase.END && f_91074_ != null) tick();
            });
            MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerEvent.PlayerLoggedOutEvent.class, e -> {
                if (e.getEntity() == f_91074_) leave();
            });
        }
        integratedServer = player.server;
        f_91074_ = player;
        f_91073_ = new ClientLevel(player.m_9236_());
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        MinecraftForge.EVENT_BUS.post(new RecipesUpdatedEvent(player.server.m_129894_()));
        player.setClient(this::receive);
    }

    private void leave() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        ((ServerPlayer) f_91074_).setClient(null);
        f_91080_ = null;
        serverMenu = null;
        f_91074_ = null;
        f_91073_ = null;
        integratedServer = null;
    }

    /** A packet for the player: a channel message runs; an open-screen packet shows the menu's screen. */
    private void receive(Object packet) {
        if (packet instanceof Runnable message) message.run();
        if (!(packet instanceof NetworkHooks.OpenScreen open) || f_91074_ == null) return;
        // The client makes its own menu from the data the server sent, as the menu type says.
        MenuType<?> type = open.menu().m_6772_();
        int id = open.menu().f_38840_;
        Inventory inv = f_91074_.m_150109_();
        AbstractContainerMenu menu = open.extra() != null && type instanceof IForgeMenuType<?> forge
                ? forge.create(id, inv, open.extra()) : type.m_39985_(id, inv);
        Screen screen = MenuScreens.create(menu, inv, open.title());
        if (screen == null) return;
        serverMenu = open.menu();
        m_91152_(screen);
        syncMenu();
    }

    /** One client tick: Forge's client tick events around the menu sync. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        syncMenu();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Brings the shown menu in step with the server's (slots, carried stack, data values), as the
     * server's menu sync does; a menu the server closed closes its screen.
     */
    public void syncMenu() {
        if (serverMenu == null || !(f_91080_ instanceof AbstractContainerScreen<?> screen)) return;
        if (f_91074_ == null || f_91074_.f_36096_ != serverMenu) {
            serverMenu = null;
            m_91152_(null);
            return;
        }
        AbstractContainerMenu menu = screen.m_6262_();
        for (int i = 0; i < Math.min(menu.f_38839_.size(), serverMenu.f_38839_.size()); i++) {
            ItemStack there = serverMenu.m_38853_(i).m_7993_();
            if (!ItemStack.m_41728_(menu.m_38853_(i).m_7993_(), there)) menu.m_38853_(i).m_5852_(there.m_41777_());
        }
        if (!ItemStack.m_41728_(menu.m_142621_(), serverMenu.m_142621_())) menu.m_142503_(serverMenu.m_142621_().m_41777_());
        List<ContainerData> mine = menu.dataSlots(), theirs = serverMenu.dataSlots();
        for (int d = 0; d < Math.min(mine.size(), theirs.size()); d++)
            for (int k = 0; k < Math.min(mine.get(d).m_6499_(), theirs.get(d).m_6499_()); k++)
                mine.get(d).m_8050_(k, theirs.get(d).m_6413_(k));
    }
}

package net.minecraft.client;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Stand-in for Minecraft (not the real API): the one client, running in the host's process. The
 * host sets its player, level and integrated server; screens are shown at a fixed 427x240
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
}

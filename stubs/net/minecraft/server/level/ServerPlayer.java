package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Stand-in for Minecraft (not the real API): a player on the server. What the player is told is
 * kept in order (and handed to a listener, such as the start's console), and packets meant for
 * its client are handed to the in-process client when one is attached.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final int permission;
    private final List<Component> received = new ArrayList<>();
    private Consumer<Component> listener = c -> {};
    @Nullable private Consumer<Object> client;
    private final List<Object> clientPackets = new ArrayList<>();
    private final List<Object> unread = new ArrayList<>();
    private int containerCounter;
    private final ServerPlayerGameMode interactions = new ServerPlayerGameMode(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permission) {
        super(level, name);
        this.server = server;
        this.permission = permission;
        int y = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, 0, 0);
        m_6034_(0.5, Math.max(y, level.m_5736_() + 1), 0.5);
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** The host's part: the server side of this player's clicks. */
    public ServerPlayerGameMode interactions() { return interactions; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this, permission); }

    /* ===== messages ===== */

    @Override public void m_5661_(Component message, boolean actionBar) { tell(message); }

    public void m_213846_(Component message) { tell(message); }

    private void tell(Component message) {
        received.add(message);
        listener.accept(message);
    }

    /** Everything the player was told, oldest first. */
    public List<Component> received() { return received; }

    public void setListener(Consumer<Component> l) { listener = l; }

    /* ===== the client ===== */

    /** The host's part: attaches the in-process client that gets this player's packets, the unread ones first. */
    public void setClient(@Nullable Consumer<Object> c) {
        client = c;
        if (c == null) return;
        List<Object> waiting = List.copyOf(unread);
        unread.clear();
        waiting.forEach(c);
    }

    /** Packets the plain client attached at login kept rather than ran. */
    public List<Object> clientPackets() { return clientPackets; }

    /** Hands a packet to the attached client; with none attached it waits for one. */
    public void sendToClient(Object packet) {
        if (client != null) client.accept(packet);
        else unread.add(packet);
    }

    /* ===== menus ===== */

    public int nextContainerId() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    @Override
    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (f_36096_ != null) m_6915_();
        int id = nextContainerId();
        AbstractContainerMenu menu = provider.m_7208_(id, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = menu;
        sendToClient(new net.minecraftforge.network.NetworkHooks.OpenScreen(menu, provider.m_5446_(), null));
        return OptionalInt.of(id);
    }

    @Override
    public void m_6915_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        super.m_6915_();
    }
}

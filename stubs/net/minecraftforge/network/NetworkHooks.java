package net.minecraftforge.network;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Stand-in for Forge (not the real API): opening a menu with extra data for the client. */
public class NetworkHooks {
    /** The packet that tells a client to open the menu's screen; extra is the data the server wrote, or null. */
    public record OpenScreen(AbstractContainerMenu menu, Component title, @Nullable FriendlyByteBuf extra) {}

    /** Opens the menu on the server and sends the client the extra data the writer puts in. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraWriter) {
        if (player.f_36096_ != null) player.m_6915_();
        int id = player.nextContainerId();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        FriendlyByteBuf extra = new FriendlyByteBuf();
        extraWriter.accept(extra);
        player.f_36096_ = menu;
        player.sendToClient(new OpenScreen(menu, provider.m_5446_(), extra));
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider) { openScreen(player, provider, buf -> {}); }
}

package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft (not the real API): who runs a command, and where its answers go. */
public class CommandSourceStack {
    private final MinecraftServer server;
    @Nullable private final ServerPlayer player;
    private final int permission;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player, int permission) {
        this.server = server;
        this.player = player;
        this.permission = permission;
    }

    public MinecraftServer getServer() { return server; }

    public boolean m_6761_(int level) { return permission >= level; }

    /** The player running the command; fails for the console. */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * The toOps flag is ignored here; in Minecraft a true flag also passes the message on to other
     * operators, which this stub never does.
     */
    public void m_288197_(Supplier<Component> message, boolean toOps) {
        if (player != null) player.m_213846_(message.get());
        else server.log(message.get());
    }

    public void m_81352_(Component message) {
        Component red = Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED);
        if (player != null) player.m_213846_(red);
        else server.log(red);
    }
}

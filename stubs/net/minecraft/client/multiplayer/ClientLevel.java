package net.minecraft.client.multiplayer;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for Minecraft (not the real API): the client's copy of a level; it has no server. In the
 * host's one process it reads blocks, block entities, time and players from the level it copies.
 */
public class ClientLevel extends Level {
    private final Level source;

    public ClientLevel(Level source) {
        super(source.m_46472_(), true, RandomSource.m_216327_());
        this.source = source;
    }

    @Override public List<? extends Player> m_6907_() { return source.m_6907_(); }

    @Override @Nullable public MinecraftServer m_7654_() { return null; }

    @Override public BlockState m_8055_(BlockPos pos) { return source.m_8055_(pos); }

    @Override @Nullable public BlockEntity m_7702_(BlockPos pos) { return source.m_7702_(pos); }

    @Override public long m_46467_() { return source.m_46467_(); }
}

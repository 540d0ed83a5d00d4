package com.elvivan.forge;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Loads the mod once per test JVM the way the start does (each test class runs in its own JVM),
 * and runs a server with an overworld and one player.
 */
public final class TestHost implements AutoCloseable {
    public static final Path CONFIG;

    static {
        try {
            CONFIG = Files.createTempDirectory("srmforge-config");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;

    /** Loads the mod (once), with the other mods named switched on first. */
    public static void load(String... otherMods) {
        for (String m : otherMods) ModList.get().setLoaded(m, true);
        ModLoader.loadMod(SrmForge.class, Dist.DEDICATED_SERVER, CONFIG);
    }

    /** Loads the mod (once) as a client does: its client subscribers, screens and renderers too. */
    public static void loadClient() { ModLoader.loadMod(SrmForge.class, Dist.CLIENT, CONFIG); }

    /** The in-process client, playing as this host's player. */
    public Minecraft client() {
        Minecraft.m_91087_().join(player);
        return Minecraft.m_91087_();
    }

    /** Writes srmforge-common.toml and has the host read it again. */
    public static void config(String toml) {
        try {
            Files.writeString(CONFIG.resolve("srmforge-common.toml"), toml);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ModLoader.loadConfigs(CONFIG);
    }

    public TestHost() { this(new WorldData(42L), 2); }

    public TestHost(WorldData world, int permission) {
        load();
        server = new MinecraftServer(world);
        server.start();
        level = server.m_129783_();
        player = server.login("Steve", permission);
    }

    public static Item item(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); }

    public static Block block(String id) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)); }

    public void tick(int n) { server.tickServer(n); }

    public void set(BlockPos pos, BlockState state) { level.m_7731_(pos, state, 3); }

    public void place(BlockPos pos, String id) { set(pos, block(id).m_49966_()); }

    public BlockState state(BlockPos pos) { return level.m_8055_(pos); }

    /** How many of the item lie dropped within 2 blocks of the position. */
    public int dropped(BlockPos pos, Item item) {
        return level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(2)).stream()
                .filter(e -> e.m_32055_().m_150930_(item)).mapToInt(e -> e.m_32055_().m_41613_()).sum();
    }

    public void hold(ItemStack stack) { player.m_21008_(InteractionHand.MAIN_HAND, stack); }

    public InteractionResult rightClick(BlockPos pos) { return player.interactions().useItemOn(InteractionHand.MAIN_HAND, pos, Direction.UP); }

    public int command(String line) { return server.runCommand(player, line); }

    /** What the player was told, as plain text. */
    public List<String> told() { return player.received().stream().map(Component::getString).toList(); }

    public String lastTold() {
        List<String> t = told();
        return t.isEmpty() ? "" : t.get(t.size() - 1);
    }

    @Override public void close() { server.stop(); }
}

/*
 * Keeps the per-world testing flag in a SavedData entry named srmforge_testing on the overworld.
 * isOn reads it for the command gate and for the login sync. A static pendingForNewWorld request
 * is applied on server start only while the overworld's time reading is under 200, so a world that
 * has already run for a while is left as it is. On each login the current flag is sent to that
 * player as a TestingNetwork.Sync packet.
 */
package com.elvivan.forge.testing;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Per-world "Testing mode" toggle, stored in the overworld's saved data. On
 * login the state is synced to the player.
 */
@Mod.EventBusSubscriber(modid = "srmforge")
public final class TestingMode {
    private TestingMode() {}

    /** Consumed on the next server start; only turns the mode on in a fresh world. */
    public static volatile boolean pendingForNewWorld = false;

    public static final class Data extends SavedData {
        boolean on;

        static Data load(CompoundTag tag) {
            Data d = new Data();
            d.on = tag.m_128471_("on");
            return d;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("on", on);
            return tag;
        }
    }

    private static Data data(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        // When the world has no entry yet, one is created by Data::new with on false. isOn is
        // therefore false for any world never switched on.
        return overworld.m_8895_().m_164861_(Data::load, Data::new, "srmforge_testing");
    }

    public static boolean isOn(MinecraftServer server) {
        // Returns false for a null server. Otherwise the flag is read through the storage lookup
        // on each call.
        return server != null && data(server).on;
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        if (pendingForNewWorld && server.m_129783_().m_46467_() < 200) {
            Data d = data(server);
            d.on = true;
            // The entry is marked changed and storage saved at once, so the flag reaches disk even
            // if the server stops before its next save.
            d.m_77762_();
            server.m_129783_().m_8895_().save();
        }
        // Cleared whether or not it was applied, so one request can affect only the next server
        // start.
        pendingForNewWorld = false;
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            TestingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp),
                    new TestingNetwork.Sync(isOn(sp.server)));
        }
    }
}

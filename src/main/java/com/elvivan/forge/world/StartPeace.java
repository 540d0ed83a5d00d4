package com.elvivan.forge.world;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A safe start: a world younger than {@link #PEACE_TICKS} game ticks is switched
 * to PEACEFUL on server start. Once the game time reaches PEACE_TICKS the original
 * difficulty is restored, once, with a warning chat line. Worlds already older
 * than that are left untouched.
 */
@Mod.EventBusSubscriber(modid = "srmforge")
public final class StartPeace {
    private StartPeace() {}

    /** Game ticks of peaceful time: two Minecraft days. */
    public static final long PEACE_TICKS = 48_000L;

    static final class Data extends SavedData {
        boolean started;
        boolean done;
        /**
         * Default used until onStarted records the real difficulty.
         */
        Difficulty original = Difficulty.NORMAL;

        static Data load(CompoundTag t) {
            Data d = new Data();
            d.started = t.m_128471_("Started");
            d.done = t.m_128471_("Done");
            // Stored as its numeric id and read back from it.
            d.original = Difficulty.m_19029_(t.m_128451_("Original"));
            return d;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag t) {
            t.m_128379_("Started", started);
            t.m_128379_("Done", done);
            t.m_128405_("Original", original.m_19028_());
            return t;
        }
    }

    private static Data data(MinecraftServer server) {
        // One record per world, kept in the overworld's data storage.
        return server.m_129783_().m_8895_().m_164861_(
                Data::load, Data::new, "srmforge_start_peace");
    }

    @SubscribeEvent
    public static void onStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        ServerLevel ow = server.m_129783_();
        Data d = data(server);

        // First run only: a world already past the peace time is marked done;
        // otherwise the current difficulty is remembered and PEACEFUL forced.
        if (!d.done && !d.started) {
            // A world already past the peace time is never forced to PEACEFUL.
            if (ow.m_46467_() >= PEACE_TICKS) {
                d.done = true;
                d.m_77762_();
                return;
            }
            d.original = server.m_129910_().m_5472_();
            // started is saved before the switch, so a restart inside the window does not record
            // PEACEFUL as the original.
            d.started = true;
            d.m_77762_();
            server.m_129827_(Difficulty.PEACEFUL, true);
        }
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        // END phase only, so the check runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        // The restore can come up to 99 ticks late, e.g. anywhere from tick 48000 to 48099.
        if (server.m_129921_() % 100 != 0) return; // check every 100 ticks

        Data d = data(server);
        // Nothing to do before the peace time has started or after it has ended.
        if (!d.started || d.done) return;

        if (server.m_129783_().m_46467_() < PEACE_TICKS) {
            // A difficulty change during the window ends it without restoring anything.
            if (server.m_129910_().m_5472_() != Difficulty.PEACEFUL) {
                d.done = true;
                d.m_77762_();
            }
            return;
        }
        // done is saved before restoring, so the restore and message happen only once.
        d.done = true;
        d.m_77762_();
        server.m_129827_(d.original, true);
        // No warning when the original difficulty was itself PEACEFUL.
        if (d.original != Difficulty.PEACEFUL)
            server.m_6846_().m_240416_(Component.m_237113_(
                    "The land grows dangerous... monsters now roam at night ("
                            + d.original.m_19033_().getString() + ")")
                    .m_130940_(ChatFormatting.DARK_RED), false);
    }
}

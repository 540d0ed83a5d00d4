/*
 * Declares the testing channel and its two client-bound messages. Each message writes one value,
 * reads it back and, when handled, queues an assignment to a ClientTestingState field as enqueued
 * work. register binds ids 0 and 1 to the two record classes, so it has to run before either is
 * sent. Both version predicates accept every version string.
 */
package com.elvivan.forge.testing;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** Client-bound testing packets: Testing-mode state and smoke density. */
public final class TestingNetwork {
    private TestingNetwork() {}

    private static final String VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("srmforge", "testing"), () -> VERSION,
        v -> true, v -> true);

    public record Sync(boolean on) {
        static void encode(Sync m, FriendlyByteBuf buf) { buf.writeBoolean(m.on); }
        static Sync decode(FriendlyByteBuf buf) { return new Sync(buf.readBoolean()); }
        static void handle(Sync m, Supplier<NetworkEvent.Context> ctx) {
            // The field write goes through enqueueWork rather than running in the handler
            // directly, and the packet is marked handled.
            ctx.get().enqueueWork(() -> ClientTestingState.on = m.on);
            ctx.get().setPacketHandled(true);
        }
    }

    /** Smoke density for the client (client-bound). */
    public record SmokeView(float density) {
        static void encode(SmokeView m, FriendlyByteBuf buf) { buf.writeFloat(m.density); }
        static SmokeView decode(FriendlyByteBuf buf) { return new SmokeView(buf.readFloat()); }
        static void handle(SmokeView m, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> ClientTestingState.smoke = m.density);
            ctx.get().setPacketHandled(true);
        }
    }

    public static void register() {
        // Unlike SmokeView, Sync is registered without a direction argument. The ids must agree on
        // both sides, so renumbering them changes the wire format.
        CHANNEL.registerMessage(0, Sync.class, Sync::encode, Sync::decode, Sync::handle);
        CHANNEL.registerMessage(1, SmokeView.class, SmokeView::encode, SmokeView::decode, SmokeView::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
}

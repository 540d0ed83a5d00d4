package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Stand-in for Forge (not the real API): a channel of numbered message kinds. A message sent to a
 * player is encoded, and the player's in-process client (if one is attached) decodes and handles it.
 */
public class SimpleChannel {
    private record Kind<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                           BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Kind<?>> kinds = new HashMap<>();
    private final Map<Integer, Class<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        registerMessage(index, type, encoder, decoder, handler, Optional.empty());
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        if (byIndex.containsKey(index)) throw new IllegalStateException("Duplicate discriminator " + index + " on " + name);
        kinds.put(type, new Kind<>(index, encoder, decoder, handler, direction));
        byIndex.put(index, type);
    }

    /** The index a message kind was registered under, or -1. */
    public int indexOf(Class<?> type) {
        Kind<?> k = kinds.get(type);
        return k == null ? -1 : k.index;
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Kind<M> kind = (Kind<M>) kinds.get(message.getClass());
        if (kind == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        if (kind.direction.isPresent() && kind.direction.get() != NetworkDirection.PLAY_TO_CLIENT)
            throw new IllegalStateException("Message " + message.getClass() + " can't go to a client");
        for (ServerPlayer p : target.players()) {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            kind.encoder.accept(message, buf);
            // Unlike Forge, nothing crosses a network: each player's own encoded buffer is decoded
            // and handled only when that player's in-process client runs this work.
            p.sendToClient((Runnable) () -> {
                M decoded = kind.decoder.apply(buf);
                NetworkEvent.Context ctx = new NetworkEvent.Context();
                kind.handler.accept(decoded, () -> ctx);
            });
        }
    }
}

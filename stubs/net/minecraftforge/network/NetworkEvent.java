package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

/** Stand-in for Forge (not the real API): only the members srmforge calls. */
public class NetworkEvent {
    /** A packet's handling; work is run at once, as on the receiving side's main thread, so the handled flag is taken, not kept. */
    public static class Context {
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean h) {}
    }
}

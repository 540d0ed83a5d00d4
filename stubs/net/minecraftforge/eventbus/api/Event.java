package net.minecraftforge.eventbus.api;

/** Stand-in for Forge (not the real API): only the members srmforge calls. */
public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean canceled;

    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean cancel) { canceled = cancel; }
}

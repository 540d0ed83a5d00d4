package com.elvivan.forge.testing;

/** Client-side flags set from server packets. */
public final class ClientTestingState {
    private ClientTestingState() {}
    /**
     * Mirrors the server's Testing-mode flag and stays false until a Sync packet arrives.
     */
    public static volatile boolean on = false;
    public static volatile boolean xray = false;
    /** Smoke density sent by the server. */
    public static volatile float smoke = 0f;
}

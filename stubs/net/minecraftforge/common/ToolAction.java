package net.minecraftforge.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Forge (not the real API): a named action a tool can do. */
public final class ToolAction {
    private static final Map<String, ToolAction> ACTIONS = new ConcurrentHashMap<>();

    private ToolAction() {}

    public static ToolAction get(String name) { return ACTIONS.computeIfAbsent(name, k -> new ToolAction()); }
}

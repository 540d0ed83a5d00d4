package net.minecraftforge.common;

/** Stand-in for Forge (not the real API): only the members srmforge calls. */
public final class ToolActions {
    private ToolActions() {}

    public static final ToolAction HOE_TILL = ToolAction.get("till");
    public static final ToolAction SHOVEL_FLATTEN = ToolAction.get("flatten");
}

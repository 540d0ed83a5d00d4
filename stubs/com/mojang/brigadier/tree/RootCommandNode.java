package com.mojang.brigadier.tree;

/** Stand-in for Brigadier (not the real API): only the members srmforge calls. */
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super("", null, s -> true); }
}

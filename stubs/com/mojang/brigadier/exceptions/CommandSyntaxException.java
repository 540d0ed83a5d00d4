package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier (not the real API): only the members srmforge calls. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message, null, false, false); }
}

package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier (not the real API): only the members srmforge calls. */
public interface ArgumentType<T> {
    /** Reads the argument from one word of the input. */
    T parse(String word) throws CommandSyntaxException;
}

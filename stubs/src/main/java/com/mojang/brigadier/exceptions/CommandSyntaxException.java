package com.mojang.brigadier.exceptions;

/** Stand-in for brigadier's CommandSyntaxException: text that does not parse. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}

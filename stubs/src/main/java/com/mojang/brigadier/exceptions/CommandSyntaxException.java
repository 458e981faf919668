// Stand-in for Mojang's CommandSyntaxException: the real one cannot be had here; only what this project calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}

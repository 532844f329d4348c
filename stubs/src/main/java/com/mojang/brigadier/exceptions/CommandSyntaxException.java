/*
 * Stand-in for Brigadier (not served here): a command that can't be parsed or run.
 */
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {

    private final Message message;

    public CommandSyntaxException(Message message) {
        super(null, null, false, false);
        this.message = message;
    }

    public static CommandSyntaxException of(String message) {
        return new CommandSyntaxException(new LiteralMessage(message));
    }

    @Override
    public String getMessage() {
        return message.getString();
    }
}

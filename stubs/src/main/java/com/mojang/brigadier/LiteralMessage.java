/*
 * Stand-in for Brigadier (not served here): a plain text message.
 */
package com.mojang.brigadier;

public record LiteralMessage(String text) implements Message {

    @Override
    public String getString() {
        return text;
    }
}

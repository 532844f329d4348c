/*
 * Stand-in for Brigadier (not served here): reads the words of a command line.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {

    private final String string;

    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    /**
     * Stops only at a space, whereas Brigadier stops at any character other than letters, digits,
     * _, -, . and +.
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') skip();
        return string.substring(start, cursor);
    }

    /**
     * Takes only double quotes and no escapes, whereas Brigadier also takes single quotes and
     * backslash escapes.
     */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"') return readUnquotedString();
        int end = string.indexOf('"', cursor + 1);
        if (end < 0) throw CommandSyntaxException.of("Unclosed quoted string");
        String text = string.substring(cursor + 1, end);
        cursor = end + 1;
        return text;
    }

    public boolean readBoolean() throws CommandSyntaxException {
        String word = readUnquotedString();
        if (word.equals("true") || word.equals("false")) return Boolean.parseBoolean(word);
        throw CommandSyntaxException.of("Invalid bool, expected true or false but found '" + word + "'");
    }

    public float readFloat() throws CommandSyntaxException {
        String word = readUnquotedString();
        try {
            return Float.parseFloat(word);
        } catch (NumberFormatException e) {
            throw CommandSyntaxException.of("Invalid float '" + word + "'");
        }
    }
}

/*
 * Stand-in for Brigadier (not served here): text that a command error carries.
 */
package com.mojang.brigadier;

public interface Message {
    String getString();
}

/*
 * Stand-in for Minecraft (not served here): the chat colours the mod uses.
 */
package net.minecraft;

public enum ChatFormatting {
    GOLD, RED, YELLOW, GREEN, WHITE, GRAY
}

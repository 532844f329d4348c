/*
 * Stand-in for Minecraft (not served here): team colours.
 */
package net.minecraft.world.scores;

public enum TeamColor {
    RED, GREEN
}

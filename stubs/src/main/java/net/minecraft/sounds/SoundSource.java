/*
 * Stand-in for Minecraft (not served here): the volume slider a sound plays under.
 */
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}

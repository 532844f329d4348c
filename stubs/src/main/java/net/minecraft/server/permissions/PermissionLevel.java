/*
 * Stand-in for Minecraft (not served here): operator levels, lowest first.
 */
package net.minecraft.server.permissions;

public enum PermissionLevel {
    ALL, GAMEMASTERS
}

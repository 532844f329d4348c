/*
 * Stand-in for Minecraft (not served here): the key of a registered thing, such as a level.
 */
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}

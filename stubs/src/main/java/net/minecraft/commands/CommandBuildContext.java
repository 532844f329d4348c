/*
 * Stand-in for Minecraft (not served here): the registries commands are built against; the mod reads none.
 */
package net.minecraft.commands;

public interface CommandBuildContext {
}

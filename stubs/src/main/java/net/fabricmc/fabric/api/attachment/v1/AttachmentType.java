/*
 * Stand-in for Fabric API's AttachmentType (not served here). Entity keeps the values; a copyOnDeath value
 * passes to the respawned player, a persistent one is kept while the player is away.
 */
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public record AttachmentType<A>(Identifier identifier, Supplier<A> initializer, boolean copyOnDeath, boolean persistent) {
}

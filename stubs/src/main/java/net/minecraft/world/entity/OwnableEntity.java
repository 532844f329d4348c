/*
 * Stand-in for Minecraft (not served here): an entity a player may own, such as a tamed wolf.
 */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public interface OwnableEntity {

    /**
     * The owner's UUID, or null when nobody owns it.
     */
    UUID getOwnerReference();

    Level level();

    /**
     * The owner while online, else null.
     */
    default LivingEntity getOwner() {
        UUID owner = getOwnerReference();
        return owner == null ? null : ((ServerLevel) level()).getServer().getPlayerList().getPlayer(owner);
    }
}

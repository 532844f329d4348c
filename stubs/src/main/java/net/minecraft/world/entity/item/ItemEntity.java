/*
 * Stand-in for Minecraft (not served here): an item lying on the ground, which a player picks up by touching it.
 */
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {

    private UUID thrower;

    public ItemEntity(EntityType<ItemEntity> type, Level level) {
        super(type, level);
    }

    public void setThrower(Entity thrower) {
        this.thrower = thrower.getUUID();
    }

    /**
     * The player who threw it while online, else null.
     */
    public Entity getOwner() {
        return thrower == null ? null : ((ServerLevel) level()).getServer().getPlayerList().getPlayer(thrower);
    }

    public void playerTouch(Player player) {
        if (isAlive()) discard();
    }
}

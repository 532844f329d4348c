/*
 * Stand-in for Minecraft (not served here): a wolf, which a player can tame and order to sit. A hit makes it
 * stand up.
 */
package net.minecraft.world.entity.animal.wolf;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Wolf extends LivingEntity implements OwnableEntity {

    private UUID owner;

    private boolean orderedToSit;

    public Wolf(EntityType<Wolf> type, Level level) {
        super(type, level);
    }

    public void tame(Player player) {
        owner = player.getUUID();
    }

    @Override
    public UUID getOwnerReference() {
        return owner;
    }

    public boolean isOrderedToSit() {
        return orderedToSit;
    }

    public void setOrderedToSit(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Minecraft leaves the wolf seated when it is immune to the damage; this stub always
        // stands it up first.
        this.setOrderedToSit(false);
        return super.hurtServer(level, source, amount);
    }
}

/*
 * Stand-in for Minecraft (not served here): an entity with health, which damage lowers until it dies.
 */
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {

    private float health = 20;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    /**
     * Returns whether the damage was taken.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) return false;
        health -= amount;
        if (health <= 0) System.out.println("[death] " + getDisplayName().getString() + " died");
        return true;
    }

    public void kill(ServerLevel level) {
        hurtServer(level, new DamageSource(null), Float.MAX_VALUE);
    }
}

/*
 * Stand-in for Minecraft (not served here): a thing in a level. It also holds Fabric API's attachments, which
 * Fabric API adds to every entity.
 */
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public abstract class Entity {

    private final EntityType<?> type;

    private final RandomSource random = new RandomSource();

    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Level level;

    protected UUID uuid = UUID.randomUUID();

    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        removed = true;
    }

    public Component getDisplayName() {
        return Component.literal(type.name());
    }

    /**
     * Every entity stands at 0.5, 64, 0.5 in this stub, unlike Minecraft, where these return the
     * entity's actual position.
     */
    public double getX() {
        return 0.5;
    }

    public double getY() {
        return 64;
    }

    public double getZ() {
        return 0.5;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ()));
    }

    public RandomSource getRandom() {
        return random;
    }

    @SuppressWarnings("unchecked")
    public <A> A getAttachedOrCreate(AttachmentType<A> type) {
        return (A) attachments.computeIfAbsent(type, key -> key.initializer().get());
    }

    public <A> void setAttached(AttachmentType<A> type, A value) {
        attachments.put(type, value);
    }

    /**
     * Takes over the other entity's attachments of the chosen types.
     */
    public void copyAttachmentsFrom(Entity other, Predicate<AttachmentType<?>> types) {
        other.attachments.forEach((type, value) -> {
            if (types.test(type)) attachments.put(type, value);
        });
    }
}

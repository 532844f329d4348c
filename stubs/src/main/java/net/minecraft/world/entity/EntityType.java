/*
 * Stand-in for Minecraft (not served here): the kinds of entity the host makes.
 */
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;

public record EntityType<T extends Entity>(String name) {

    public static final EntityType<ServerPlayer> PLAYER = new EntityType<>("Player");

    public static final EntityType<Wolf> WOLF = new EntityType<>("Wolf");

    public static final EntityType<ItemEntity> ITEM = new EntityType<>("Item");
}

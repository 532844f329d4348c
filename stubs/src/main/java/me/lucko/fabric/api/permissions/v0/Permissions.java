/*
 * Stand-in for fabric-permissions-api (not served here), as it answers with no permissions mod installed: a
 * node falls back to the given default, or to the source's operator level.
 */
package me.lucko.fabric.api.permissions.v0;

import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.entity.Entity;

public final class Permissions {

    public static Predicate<CommandSourceStack> require(String permission, boolean defaultValue) {
        return source -> defaultValue;
    }

    public static Predicate<CommandSourceStack> require(String permission, PermissionLevel defaultRequiredLevel) {
        return source -> source.hasPermission(defaultRequiredLevel);
    }

    public static boolean check(Entity entity, String permission, PermissionLevel defaultRequiredLevel) {
        return entity instanceof ServerPlayer player && player.hasPermissions(defaultRequiredLevel);
    }
}

/*
 * Stand-in for Minecraft (not served here): a player on the server. The console shows the messages it gets.
 */
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.PlayerTeam;

public class ServerPlayer extends Player {

    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);

    private final String name;

    private PermissionLevel permissionLevel = PermissionLevel.ALL;

    private boolean creative;

    public ServerPlayer(ServerLevel level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        // The UUID an offline-mode server gives the name.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) level;
    }

    public void teleportTo(ServerLevel level) {
        this.level = level;
    }

    public boolean isCreative() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public boolean hasPermissions(PermissionLevel level) {
        return permissionLevel.compareTo(level) >= 0;
    }

    public void setPermissionLevel(PermissionLevel permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    @Override
    public Component getDisplayName() {
        return Component.literal(name);
    }

    public String getScoreboardName() {
        return name;
    }

    public PlayerTeam getTeam() {
        return level().getScoreboard().getPlayersTeam(name);
    }

    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        System.out.println("[" + name + (overlay ? " action bar] " : " chat] ") + message.getString());
    }

    /**
     * Teams here always allow friendly fire, as vanilla's teams do by default.
     */
    public boolean canHarmPlayer(Player other) {
        // Minecraft also refuses when the server disables PvP or the two teams forbid friendly
        // fire; this stub ignores the argument and always allows.
        return true;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (source.getEntity() instanceof Player attacker && !this.canHarmPlayer(attacker)) return false;
        return super.hurtServer(level, source, amount);
    }

    /**
     * Takes over what the player who died (or, when alive, came back from the End) keeps.
     */
    public void restoreFrom(ServerPlayer oldPlayer, boolean alive) {
        copyAttachmentsFrom(oldPlayer, type -> alive || type.copyOnDeath());
        permissionLevel = oldPlayer.permissionLevel;
        creative = oldPlayer.creative;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(level().getServer(), this);
    }
}

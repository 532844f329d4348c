/*
 * Holds PvP state for players and the server. Per-player PvP on/off and flag-timer display are
 * Boolean player attachments, while combat flags, toggle cooldowns and timeouts sit in static maps
 * from player UUID to an expiry time in epoch milliseconds, next to one global state. Entries stay
 * in a map until its query method runs after their expiry, so the isPlayer checks and
 * playerStateResolver only see expiry if callers run those queries regularly. These maps exist
 * only in memory.
 */
package obsatia.pvptoggle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;

import obsatia.pvptoggle.config.ConfigManager;
import obsatia.pvptoggle.init.ModAttachments;

public class PvPToggleCore {

    /**
     * Each value is System.currentTimeMillis() at insertion plus the configured cooldown; the two
     * maps below use the same form.
     */
    private static final Map<UUID, Long> playersOnCooldown = new HashMap<>();

    private static final Map<UUID, Long> combatFlaggedPlayers = new HashMap<>();

    private static final Map<UUID, Long> timedOutPlayers = new HashMap<>();

    /**
     * Starts NEUTRAL whenever the class loads; only setPvPGlobalState changes it.
     */
    private static GlobalPvPState globalState = GlobalPvPState.NEUTRAL;

    public enum PlayerState {
        NORMAL,
        OFF,
        COOLDOWN,
        FLAGGED,
        TIMED_OUT,
    }

    public enum GlobalPvPState {
        NEUTRAL("neutral"),
        ON("on"),
        OFF("off");

        final String key;

        GlobalPvPState(String key) {
            this.key = key;
        }
    }

    /**
     * Checks run in priority order and the first match wins, so a player both timed out and
     * flagged reports TIMED_OUT; NORMAL means PvP is on and no timed map holds the player.
     */
    public static PlayerState playerStateResolver(ServerPlayer serverPlayer) {
        if (isPlayerTimedOut(serverPlayer)) return PlayerState.TIMED_OUT;
        if (isPlayerFlagged(serverPlayer)) return PlayerState.FLAGGED;
        if (isPlayerOnCooldown(serverPlayer)) return PlayerState.COOLDOWN;
        if (!isPvPToggled(serverPlayer)) return PlayerState.OFF;
        return PlayerState.NORMAL;
    }

    // Place new Boolean attachments here ------------------------------------------------------------------------------

    public static void togglePvP (ServerPlayer serverPlayer) {
        toggleAttachment(serverPlayer, ModAttachments.PVP_TOGGLE_ATTACHMENT);
    }

    public static void toggleFlagTimer(ServerPlayer serverPlayer) {
        toggleAttachment(serverPlayer, ModAttachments.DISPLAY_FLAG_TIMER_ATTACHMENT);
    }

    // End of new Boolean attachments ----------------------------------------------------------------------------------

    // Flip the value of a Boolean attachment
    private static void toggleAttachment(ServerPlayer serverPlayer, AttachmentType<Boolean> attachment) {
        // getAttachedOrCreate supplies the attachment's initial value when none is set yet, so the
        // first toggle flips that value.
        boolean currentValue = serverPlayer.getAttachedOrCreate(attachment);
        boolean newValue = !currentValue;
        serverPlayer.setAttached(attachment, newValue);
    }

    public static boolean isPvPToggled(ServerPlayer serverPlayer) {
        return getAttachment(serverPlayer, ModAttachments.PVP_TOGGLE_ATTACHMENT);
    }

    public static boolean isFlagDisplayOn(ServerPlayer serverPlayer) {
        return getAttachment(serverPlayer, ModAttachments.DISPLAY_FLAG_TIMER_ATTACHMENT);
    }

    public static void putPlayerOnCooldown(ServerPlayer serverPlayer) {
        if (serverPlayer.isCreative()) return;
        if (isExempt(serverPlayer)) return;
        // Map.put replaces any earlier entry, so toggling again restarts the full cooldown instead
        // of adding to it.
        putInMap(serverPlayer, playersOnCooldown, ConfigManager.getInstance().toggleCooldown);
    }

    public static void flagPlayer(ServerPlayer serverPlayer) {
        flagPlayers(serverPlayer);
    }

    public static void flagPlayers(ServerPlayer... participants) {
        for (ServerPlayer participant : participants) {
            // Creative, dead and exempt participants are skipped; everyone else gets a fresh flag
            // timer, even if already flagged.
            if (participant.isCreative() || !participant.isAlive() || isExempt(participant)) {
                continue;
            }
            putInMap(participant, combatFlaggedPlayers, ConfigManager.getInstance().combatFlagDuration);
        }
    }

    public static void timeoutPlayer(ServerPlayer serverPlayer, float duration) {
        // Unlike cooldowns and flags, timeouts also apply to creative players.
        if (isExempt(serverPlayer)) return;
        putInMap(serverPlayer, timedOutPlayers, duration);
    }

    private static void putInMap(ServerPlayer serverPlayer, Map<UUID, Long> pvpMap, float time) {
        UUID playerUuid = serverPlayer.getUUID();
        // ms = s * 1000
        long expiration = (long) (time * 1000);
        pvpMap.put(playerUuid, System.currentTimeMillis() + expiration);
    }

    public static void queryFlaggedPlayers() {
        // Purges only expired flags; isPlayerFlagged itself checks key presence and ignores the
        // stored time.
        removeIfExpired(combatFlaggedPlayers);
    }

    public static void queryPlayersOnCooldown() {
        removeIfExpired(playersOnCooldown);
    }

    public static void queryTimedOutPlayers() {
        removeIfExpired(timedOutPlayers);
    }

    public static boolean isPlayerOnCooldown(ServerPlayer serverPlayer) {
        return keyLookup(serverPlayer, playersOnCooldown);
    }

    public static boolean isPlayerFlagged(ServerPlayer serverPlayer) {
        return keyLookup(serverPlayer, combatFlaggedPlayers);
    }

    public static boolean isPlayerTimedOut(ServerPlayer serverPlayer) {
        return keyLookup(serverPlayer, timedOutPlayers);
    }

    public static boolean getAttachment(ServerPlayer serverPlayer, AttachmentType<Boolean> attachment) {
        return serverPlayer.getAttachedOrCreate(attachment);
    }

    private static boolean keyLookup(ServerPlayer serverPlayer, Map<UUID, Long> pvpMap) {
        return pvpMap.containsKey(serverPlayer.getUUID());
    }

    public static boolean maybePunishCombatLog(ServerPlayer serverPlayer) {
        // Kills only a flagged player with the config option on, returning true so the caller
        // knows the punishment happened.
        if (!ConfigManager.getInstance().punishCombatLog) return false;
        if (!isPlayerFlagged(serverPlayer)) return false;
        serverPlayer.kill(serverPlayer.level());
        return true;
    }

    public static void clearFlagOnKilled(ServerPlayer serverPlayer) {
        if (isPlayerFlagged(serverPlayer)) {
            // Drops the flag at once on death rather than waiting for it to expire.
            combatFlaggedPlayers.remove(serverPlayer.getUUID());
        }
    }

    public static boolean isNotSelfDamage(ServerPlayer attacker, Player victim) {
        return !attacker.getUUID().equals(victim.getUUID());
    }
    /**
     * Returns false only when protection is on and the target is an owned entity whose owner is
     * not this attacker, by reference; unowned and non-ownable entities give true.
     */
    public static boolean isNotValidTameable(Entity entity, ServerPlayer attacker) {
        if (!ConfigManager.getInstance().protectTameables) return true;
        if (entity instanceof OwnableEntity tameable) {
            if (tameable.getOwnerReference() == null) return true;
            return attacker == tameable.getOwner();
        }
        return true;
    }

    public static boolean isPvPForcedInDimension(Entity entity) {
        // Dimensions absent from dimensionMap, keyed by identifier string such as
        // "minecraft:the_nether", count as not forced.
        return ConfigManager.getInstance().dimensionMap.getOrDefault(entity.level().dimension().identifier().toString(), false);
    }

    /**
     * Matches constant names case-insensitively, so "On" gives ON; any other string gives null,
     * which callers must check.
     */
    public static GlobalPvPState tryFetchNewGlobalState(String stringArgument) {
        GlobalPvPState newState = null;
        for (GlobalPvPState v : GlobalPvPState.values()){
            if (v.toString().equalsIgnoreCase(stringArgument)) {
                newState = v;
            }
        }
        return newState;
    }

    public static GlobalPvPState getPvPGlobalState() {
        return globalState;
    }

    public static void setPvPGlobalState(GlobalPvPState globalState) {
        PvPToggleCore.globalState = globalState;
    }

    private static void removeIfExpired(Map<UUID, Long> pvpMap) {
        Iterator<UUID> iterator = pvpMap.keySet().iterator();
        while (iterator.hasNext()) {
            UUID playerUuid = iterator.next();
            long expiration = pvpMap.get(playerUuid);
            if (System.currentTimeMillis() >= expiration) {
                // Removing through the iterator avoids a ConcurrentModificationException; an
                // expiry equal to now also counts as expired.
                iterator.remove();
            }
        }
    }

    public static int getRemainingTimeout(ServerPlayer serverPlayer) {
        return getRemainingTime(serverPlayer, timedOutPlayers);
    }

    public static int getRemainingCooldown(ServerPlayer serverPlayer) {
        return getRemainingTime(serverPlayer, playersOnCooldown);
    }

    public static int getRemainingFlagTime(ServerPlayer serverPlayer) {
        return getRemainingTime(serverPlayer, combatFlaggedPlayers);
    }

    private static int getRemainingTime(ServerPlayer serverPlayer, Map<UUID, Long> pvpMap) {
        UUID playerUuid = serverPlayer.getUUID();

        if (!pvpMap.containsKey(playerUuid))  return 0;

        // Truncates toward zero: 2700 ms left gives 2, and a past-due entry not yet purged can
        // give a negative value, e.g. -1500 ms gives -1.
        return (int) ((pvpMap.get(playerUuid) - System.currentTimeMillis()) / 1000F);
    }

    public static boolean isExempt(ServerPlayer serverPlayer) {
        // Exempt when the permission node is granted or, failing a permission handler's answer,
        // the player has gamemaster permission level.
        return Permissions.check(serverPlayer, "pvptoggle.op.exempt", PermissionLevel.GAMEMASTERS);
    }

}

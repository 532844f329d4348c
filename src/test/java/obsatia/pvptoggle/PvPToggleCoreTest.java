/*
 * Calls the core's state methods directly on players joined through the shared harness server, and
 * checks which single state the resolver reports. The harness never removes a joined player, so
 * each test joins names of its own. Global state parsing needs no player.
 */
package obsatia.pvptoggle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.server.level.ServerPlayer;

import obsatia.pvptoggle.PvPToggleCore.GlobalPvPState;
import obsatia.pvptoggle.PvPToggleCore.PlayerState;

import org.junit.jupiter.api.Test;

class PvPToggleCoreTest extends HostHarness {

    @Test
    void stateGoesTimeoutThenFlagThenCooldownThenOff() {
        run("join Sid");
        ServerPlayer sid = player("Sid");
        assertEquals(PlayerState.NORMAL, PvPToggleCore.playerStateResolver(sid));
        // No step below clears an earlier state, and each assertion expects the state the last
        // call set, so the resolver must put the newest of these ahead of the older ones.
        PvPToggleCore.togglePvP(sid);
        assertEquals(PlayerState.OFF, PvPToggleCore.playerStateResolver(sid));
        PvPToggleCore.putPlayerOnCooldown(sid);
        assertEquals(PlayerState.COOLDOWN, PvPToggleCore.playerStateResolver(sid));
        PvPToggleCore.flagPlayer(sid);
        assertEquals(PlayerState.FLAGGED, PvPToggleCore.playerStateResolver(sid));
        PvPToggleCore.timeoutPlayer(sid, 20);
        assertEquals(PlayerState.TIMED_OUT, PvPToggleCore.playerStateResolver(sid));
    }

    @Test
    void creativeDeadAndExemptPlayersAreSpared() {
        // Ezra gets op and is then asserted to take no cooldown, flag or timeout; Cora is made
        // creative and Dan is killed.
        run("join Cora", "join Dan", "join Ezra", "op Ezra");
        ServerPlayer creative = player("Cora");
        ServerPlayer dead = player("Dan");
        ServerPlayer exempt = player("Ezra");
        creative.setCreative(true);
        dead.kill(dead.level());
        PvPToggleCore.putPlayerOnCooldown(creative);
        PvPToggleCore.putPlayerOnCooldown(exempt);
        // All three players go to flagPlayers in one call, and none may end up flagged. Dan, the
        // dead one, had no cooldown call, so only the flag is checked for him.
        PvPToggleCore.flagPlayers(creative, dead, exempt);
        PvPToggleCore.timeoutPlayer(exempt, 20);
        assertFalse(PvPToggleCore.isPlayerOnCooldown(creative) || PvPToggleCore.isPlayerOnCooldown(exempt));
        assertFalse(PvPToggleCore.isPlayerFlagged(creative) || PvPToggleCore.isPlayerFlagged(dead) || PvPToggleCore.isPlayerFlagged(exempt));
        assertFalse(PvPToggleCore.isPlayerTimedOut(exempt));
    }

    @Test
    void globalStateParsingIgnoresCaseAndGivesNullOnNoMatch() {
        // Mixed case still matches NEUTRAL, and an unknown word gives null instead of an
        // exception.
        assertEquals(GlobalPvPState.NEUTRAL, PvPToggleCore.tryFetchNewGlobalState("nEuTrAl"));
        assertNull(PvPToggleCore.tryFetchNewGlobalState("sideways"));
    }
}

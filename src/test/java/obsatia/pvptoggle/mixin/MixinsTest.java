/*
 * Checks the hooks that decide whether a player's hit lands, whether another player's wolf can be
 * hurt, whether a dropped item can be picked up and whether a command runs while flagged.
 * Everything is driven by console lines on the harness server. A refused hit prints a server line
 * and an action-bar reason for the attacker, and the reason differs when the global state caused
 * it.
 */
package obsatia.pvptoggle.mixin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import obsatia.pvptoggle.HostHarness;

import org.junit.jupiter.api.Test;

class MixinsTest extends HostHarness {

    @Test
    void hitLandsOnlyWhenBothOptInOrGlobalOrDimensionForcesIt() throws IOException {
        // Jon turns his PvP off, so with the global state neutral, hits in either direction are
        // refused.
        String refused = run("join Ivy", "join Jon", "Jon /pvp", "hit Ivy Jon");
        assertTrue(refused.contains("[server] Ivy hits Jon: the hit was refused"));
        assertTrue(refused.contains("[Ivy action bar] PvP is off for you or your target"));
        assertTrue(run("hit Jon Ivy").contains("[server] Jon hits Ivy: the hit was refused"));
        // Global on lets the hit land even though Jon's PvP is off. Global off refuses it and
        // gives the global reason instead of the per-player one.
        assertTrue(run("/pvp global on false", "hit Ivy Jon").contains("the hit landed"));
        String off = run("/pvp global off false", "hit Ivy Jon");
        assertTrue(off.contains("[server] Ivy hits Jon: the hit was refused"));
        assertTrue(off.contains("[Ivy action bar] PvP is turned off for everyone"));
        run("/pvp global neutral false");
        // Once the nether is forced in config and Ivy is moved there, only the hit aimed at Ivy
        // lands. The hit aimed at Jon, who was never moved, stays refused.
        setConfig("minecraft:the_nether", "true");
        assertTrue(run("dim Ivy minecraft:the_nether", "hit Ivy Jon").contains("the hit was refused"));
        assertTrue(run("hit Jon Ivy").contains("the hit landed"));
    }

    @Test
    void playerWithPvPOffCantHurtAnothersPetAndALandedHitFlagsTheAttacker() {
        // Sam has PvP off, so his hit on Ray's wolf is refused and the wolf stays sitting.
        String refused = run("join Ray", "join Sam", "Sam /pvp", "wolf Ray", "hit Sam wolf");
        assertTrue(refused.contains("[server] Sam hits wolf: the hit was refused, the wolf still sits"));
        assertTrue(refused.contains("[Sam action bar] Turn your PvP on to hurt other players' pets"));
        // Tom has PvP on, so his hit lands and the wolf stands up; the refused toggle that follows
        // shows the hit flagged Tom.
        assertTrue(run("join Tom", "hit Tom wolf").contains("[server] Tom hits wolf: the hit landed, the wolf stands up"));
        assertTrue(run("Tom /pvp").contains("[Tom chat] You can't switch PvP while flagged for combat"));
        // Ray's hit on his own wolf lands too, yet his toggle then succeeds, so that hit left him
        // unflagged.
        assertTrue(run("wolf Ray", "hit Ray wolf").contains("the hit landed, the wolf stands up"));
        assertTrue(run("Ray /pvp").contains("[Ray action bar] PvP switched off"));
    }

    @Test
    void protectedWolfStaysSittingWhenGlobalPvPIsOff() {
        // Global off protects the wolf even though Val's PvP is on, and the reason shown is the
        // global one.
        String out = run("join Una", "join Val", "wolf Una", "/pvp global off false", "hit Val wolf");
        assertTrue(out.contains("[server] Val hits wolf: the hit was refused, the wolf still sits"));
        assertTrue(out.contains("[Val action bar] PvP is turned off for everyone"));
    }

    @Test
    void playerWithPvPOffCantPickUpAnothersItem() throws IOException {
        // The pickup rule is switched on in config first. Vic, whose PvP is off, can't take Uma's
        // item, but he can take his own, and with global on he can take hers.
        setConfig("prevent_item_pickup_when_pvp_off", "true");
        assertTrue(run("join Uma", "join Vic", "Vic /pvp", "drop Uma", "touch Vic").contains("[server] the item stays on the ground"));
        assertTrue(run("drop Vic", "touch Vic").contains("[server] Vic picks up the item"));
        assertTrue(run("drop Uma", "/pvp global on false", "touch Vic").contains("[server] Vic picks up the item"));
    }

    @Test
    void blacklistedCommandIsBlockedWhileFlagged() throws IOException {
        // With status on the blacklist, the flagged Wes's /pvp status is stopped before it prints
        // any status. The unflagged Yan can still use it.
        setConfig("blacklisted_commands_when_flagged", "[\"status\"]");
        String blocked = run("join Wes", "join Xia", "hit Wes Xia", "Wes /pvp status");
        assertTrue(blocked.contains("[Wes chat] You can't use this command while flagged for combat"));
        assertFalse(blocked.contains("Your PvP is"));
        assertTrue(run("join Yan", "Yan /pvp status").contains("[Yan action bar] Your PvP is on"));
    }
}

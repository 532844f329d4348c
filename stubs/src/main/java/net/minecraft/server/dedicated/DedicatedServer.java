/*
 * Stand-in for the Fabric dedicated server that loads the mod (not served here). It calls each mod's "main"
 * entrypoint, builds the commands, fires the Fabric API events, ticks 20 times a second and takes console lines
 * from standard input (README.md lists them). Run it with MixinAgent as a Java agent, so the mixins are woven.
 */
package net.minecraft.server.dedicated;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.Commands;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public class DedicatedServer extends MinecraftServer {

    /**
     * Each player who left, kept for the persistent attachments they get back when they join again.
     */
    private final Map<UUID, ServerPlayer> savedPlayers = new HashMap<>();

    private Commands commands;

    private Wolf wolf;

    private ItemEntity item;

    public static void main(String[] args) throws Exception {
        DedicatedServer server = new DedicatedServer();
        // One thread runs the ticks and the console lines, one after another, as the server thread does.
        ScheduledExecutorService serverThread = Executors.newSingleThreadScheduledExecutor();
        serverThread.submit(server::start).get();
        serverThread.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            String command = line;
            serverThread.submit(() -> server.handle(command)).get();
        }
        serverThread.submit(server::stop).get();
        serverThread.shutdownNow();
    }

    public void start() {
        try {
            for (JsonObject mod : FabricLoader.getInstance().getAllMods()) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null) continue;
                // Each entry is built with its no-argument constructor, unlike Fabric Loader,
                // which also takes static field and method references.
                for (String entrypoint : FabricLoader.entries(entrypoints.get("main"), "value")) {
                    ((ModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitialize();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't start a mod", e);
        }
        commands = new Commands(Commands.CommandSelection.DEDICATED);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
        System.out.println("[server] started");
    }

    public void tick() {
        // An exception is printed and ticking goes on, unlike Minecraft, where an uncaught tick
        // exception crashes the server.
        try {
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        // Only the stopping event fires, unlike Fabric API, which also fires SERVER_STOPPED once
        // shutdown ends.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        System.out.println("[server] stopped");
    }

    /**
     * Runs one console line.
     */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            if (words[0].startsWith("/")) {
                commands.performPrefixedCommand(createCommandSourceStack(), line.trim());
                return;
            }
            switch (words[0]) {
                case "join" -> join(words[1]);
                case "op" -> {
                    // Operators get the gamemaster level here, unlike a default Minecraft server,
                    // whose op-permission-level gives the owner level.
                    player(words[1]).setPermissionLevel(PermissionLevel.GAMEMASTERS);
                    System.out.println("[server] " + words[1] + " is an operator");
                }
                case "dim" -> {
                    ServerLevel level = getLevel(new ResourceKey<>(Identifier.parse(words[2])));
                    if (level == null) throw new IllegalArgumentException("No dimension " + words[2]);
                    player(words[1]).teleportTo(level);
                    System.out.println("[server] " + words[1] + " is in " + words[2]);
                }
                case "tab" -> {
                    String typed = line.stripLeading().substring("tab".length()).stripLeading().substring(words[1].length() + 1);
                    String unprefixed = typed.startsWith("/") ? typed.substring(1) : typed;
                    System.out.println("[" + words[1] + " completions] " + String.join(" ", commands.getDispatcher().getCompletionSuggestions(unprefixed, player(words[1]).createCommandSourceStack())));
                }
                case "hit" -> hit(player(words[1]), words[2]);
                case "wolf" -> {
                    ServerPlayer owner = player(words[1]);
                    wolf = new Wolf(EntityType.WOLF, owner.level());
                    wolf.tame(owner);
                    wolf.setOrderedToSit(true);
                    System.out.println("[server] a wolf of " + words[1] + " sits");
                }
                case "drop" -> {
                    ServerPlayer thrower = player(words[1]);
                    item = new ItemEntity(EntityType.ITEM, thrower.level());
                    item.setThrower(thrower);
                    System.out.println("[server] " + words[1] + " drops an item");
                }
                case "touch" -> {
                    if (item == null) throw new IllegalArgumentException("No item lies here");
                    item.playerTouch(player(words[1]));
                    System.out.println("[server] " + (item.isAlive() ? "the item stays on the ground" : words[1] + " picks up the item"));
                }
                case "leave" -> leave(player(words[1]));
                case "respawn" -> respawn(player(words[1]));
                default -> {
                    if (words.length < 2 || !words[1].startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                    commands.performPrefixedCommand(player(words[0]).createCommandSourceStack(), line.trim().substring(words[0].length()).trim());
                }
            }
        } catch (RuntimeException e) {
            System.out.println("[server] " + e.getMessage());
        }
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = getPlayerList().getPlayerByName(name);
        if (player == null) throw new IllegalArgumentException("No player " + name + " is online");
        return player;
    }

    private void join(String name) {
        if (getPlayerList().getPlayerByName(name) != null) throw new IllegalArgumentException(name + " is already online");
        ServerPlayer player = new ServerPlayer(getLevel(Level.OVERWORLD), name);
        // Persistent attachments come back from the old player object kept in memory, unlike
        // Minecraft, which reads them from saved player data.
        ServerPlayer saved = savedPlayers.remove(player.getUUID());
        if (saved != null) player.copyAttachmentsFrom(saved, AttachmentType::persistent);
        getPlayerList().getPlayers().add(player);
        System.out.println("[server] " + name + " joined");
    }

    private void leave(ServerPlayer player) {
        ServerPlayerEvents.LEAVE.invoker().onLeave(player);
        getPlayerList().getPlayers().remove(player);
        savedPlayers.put(player.getUUID(), player);
        System.out.println("[server] " + player.getScoreboardName() + " left");
    }

    private void respawn(ServerPlayer oldPlayer) {
        // The new player always appears in the overworld, unlike Minecraft, which can respawn a
        // player at a respawn anchor in the Nether.
        ServerPlayer newPlayer = new ServerPlayer(getLevel(Level.OVERWORLD), oldPlayer.getScoreboardName());
        // alive is always false, so each respawn is one after death; Fabric API also passes true
        // when a player comes back from the End.
        newPlayer.restoreFrom(oldPlayer, false);
        getPlayerList().getPlayers().set(getPlayerList().getPlayers().indexOf(oldPlayer), newPlayer);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, false);
        System.out.println("[server] " + newPlayer.getScoreboardName() + " respawned");
    }

    private void hit(ServerPlayer attacker, String victimName) {
        LivingEntity victim = victimName.equals("wolf") ? wolf : player(victimName);
        if (victim == null) throw new IllegalArgumentException("No wolf is here");
        boolean landed = victim.hurtServer((ServerLevel) victim.level(), new DamageSource(attacker), 1);
        System.out.println("[server] " + attacker.getScoreboardName() + " hits " + victimName + ": " + (landed ? "the hit landed" : "the hit was refused")
                + (victim == wolf ? ", the wolf " + (wolf.isOrderedToSit() ? "still sits" : "stands up") : ""));
    }
}

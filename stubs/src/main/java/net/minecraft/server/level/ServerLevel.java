/*
 * Stand-in for Minecraft (not served here): a dimension on the server.
 */
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class ServerLevel extends Level {

    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Scoreboard getScoreboard() {
        return server.getScoreboard();
    }

    /**
     * Every player in this level but the given entity hears the sound.
     */
    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source) {
        // Minecraft reaches only players within hearing range; this stub reaches every player in
        // the level, at fixed volume and pitch 1.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player != except && player.level() == this) {
                player.connection.send(new ClientboundSoundPacket(new Holder.Reference<>(sound), source, pos.x(), pos.y(), pos.z(), 1, 1, player.getRandom().nextLong()));
            }
        }
    }
}

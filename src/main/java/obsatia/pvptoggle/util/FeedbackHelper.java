/*
 * Sends sound and chat feedback to players on the server. Every sound goes through
 * sendPlaySoundS2CPacket, which builds a sound packet at the player's current position and sends
 * it on that player's own connection only, so nearby players do not hear it. sendGlobalFeedback
 * can first send a bell to each online player and then broadcasts the message to all of them.
 * fetchFeedbackSound picks a note block sound from a player state, which callers can pass to the
 * second playSoundToPlayer overload.
 */
package obsatia.pvptoggle.util;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

import obsatia.pvptoggle.PvPToggleCore;

public class FeedbackHelper {
    //play sound for a player
    public static void playSoundToPlayer(ServerPlayer serverPlayerEntity)
    {
        // The pitch is 0.8 plus a random float in [0, 1), so it falls in [0.8, 1.8) and differs
        // between calls.
        FeedbackHelper.sendPlaySoundS2CPacket(serverPlayerEntity, SoundEvents.NOTE_BLOCK_PLING.value(), SoundSource.PLAYERS, 1f, 0.8f + serverPlayerEntity.getRandom().nextFloat());
    }

    //play a given sound event to a player
    public static void playSoundToPlayer(ServerPlayer serverPlayerEntity, SoundEvent soundEvent)
    {
        FeedbackHelper.sendPlaySoundS2CPacket(serverPlayerEntity, soundEvent, SoundSource.PLAYERS, 1f, 0.8f + serverPlayerEntity.getRandom().nextFloat());
    }

    //broadcast the message to all players, optionally playing a bell sound to each of them
    public static void sendGlobalFeedback(MinecraftServer server, Component messageComponent, boolean shouldPlaySound)
    {
        if (shouldPlaySound)
        {
            //loop through players and send sound packet based on the player's position
            for (var player : server.getPlayerList().getPlayers())
            {
                // Each packet is placed at that player's own coordinates, so every player hears
                // the bell at full volume wherever they stand.
                FeedbackHelper.sendPlaySoundS2CPacket(player, SoundEvents.NOTE_BLOCK_BELL.value(), SoundSource.PLAYERS, 1f, 0.8f + player.getRandom().nextFloat());
            }
        }

        //send success feedback
        server.getPlayerList().broadcastSystemMessage(messageComponent, false);
    }

    public static void sendPlaySoundS2CPacket(ServerPlayer serverPlayerEntity, SoundEvent soundEvent, SoundSource soundCategory, float volume, float pitch)
    {
        // The event is wrapped as a registry holder for the packet, and the last argument is a
        // random seed taken from the player's random source.
        ClientboundSoundPacket soundPacket
                = new ClientboundSoundPacket(
                        BuiltInRegistries.SOUND_EVENT.wrapAsHolder(soundEvent),
                        soundCategory,
                        serverPlayerEntity.getX(),
                        serverPlayerEntity.getY(),
                        serverPlayerEntity.getZ(),
                        volume,
                        pitch,
                        serverPlayerEntity.getRandom().nextLong()
        );

        // Sent on this player's connection only, not broadcast to the level.
        serverPlayerEntity.connection.send(soundPacket);
    }

    public static SoundEvent fetchFeedbackSound(PvPToggleCore.PlayerState status)
    {
        // Any state not listed here, including a normal one, falls back to the pling sound.
        Holder.Reference<SoundEvent> soundEvent = switch(status) {
            case TIMED_OUT -> SoundEvents.NOTE_BLOCK_SNARE;
            case FLAGGED -> SoundEvents.NOTE_BLOCK_HAT;
            case COOLDOWN -> SoundEvents.NOTE_BLOCK_BASS;
            default -> SoundEvents.NOTE_BLOCK_PLING;
        };

        // The constants are registry holders, so value() unwraps the actual SoundEvent.
        return soundEvent.value();
    }
}

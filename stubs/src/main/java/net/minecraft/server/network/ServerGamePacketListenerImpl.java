/*
 * Stand-in for Minecraft (not served here): a player's connection; the console shows what is sent on it.
 */
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {

    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(ClientboundSoundPacket packet) {
        System.out.println("[" + player.getScoreboardName() + " sound] " + packet.sound().value().location());
    }
}

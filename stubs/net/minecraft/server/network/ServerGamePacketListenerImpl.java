// Stand-in for the host (Minecraft), not the real class: a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {

    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** disconnect: the player leaves the player list, and the reason reaches that player. */
    public void m_9942_(Component reason) {
        player.chat.add("Disconnected: " + reason.getString());
        player.f_8924_.m_6846_().m_11314_().remove(player);
    }
}

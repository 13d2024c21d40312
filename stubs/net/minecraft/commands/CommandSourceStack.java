// Stand-in for the host (Minecraft), not the real class: the source of a player's command, whose
// feedback goes to that player's chat.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {

    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        // Never throws here; Minecraft throws when the source is not a player.
        return player;
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        player.chat.add(message.getString());
    }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        player.chat.add(message.get().getString());
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return player.m_20310_(level);
    }
}

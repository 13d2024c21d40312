// Stand-in for the host (Minecraft), not the real class.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {

    public GameType gameType = GameType.SURVIVAL;

    /** changeGameModeForPlayer: false when already in that mode. */
    public boolean m_143473_(GameType type) {
        if (type == gameType) {
            return false;
        }
        gameType = type;
        return true;
    }
}

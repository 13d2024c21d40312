// Stand-in for the host (Minecraft), not the real class.
package net.minecraft.world.level;

import java.util.Locale;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    /** getName */
    public String m_46405_() {
        return name().toLowerCase(Locale.ROOT);
    }
}

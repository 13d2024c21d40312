// Stand-in for the host (Minecraft), not the real class.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;

public class Pack {

    private final String id;
    private final Component title;

    public Pack(String id, Component title) {
        this.id = id;
        this.title = title;
    }

    /** getId */
    public String m_10446_() {
        return id;
    }

    /** getTitle */
    public Component m_10429_() {
        return title;
    }
}

// Stand-in for the host (Minecraft), not the real class.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {

    private final boolean summonable;

    public EntityType(boolean summonable) {
        this.summonable = summonable;
    }

    /** create: null for a type that can't be made by id. */
    @SuppressWarnings("unchecked")
    public T m_20615_(Level level) {
        return summonable ? (T) new Entity(level) : null;
    }
}

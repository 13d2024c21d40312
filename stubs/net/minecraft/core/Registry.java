// Stand-in for the host (Minecraft), not the real class: a fixed map of ids to entries.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {

    private final Map<ResourceLocation, T> entries;

    public Registry(Map<ResourceLocation, T> entries) {
        this.entries = entries;
    }

    /** getOptional */
    public Optional<T> m_6612_(ResourceLocation id) {
        return Optional.ofNullable(entries.get(id));
    }
}

// Stand-in for the host (Minecraft), not the real class.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key) {

    /** unwrapKey */
    public Optional<ResourceKey<T>> m_203543_() {
        // Always present here; a direct Minecraft holder gives empty.
        return Optional.of(key);
    }
}

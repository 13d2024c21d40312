// Stand-in for the host (Minecraft), not the real class.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {

    /** location */
    public ResourceLocation m_135782_() {
        return location;
    }
}

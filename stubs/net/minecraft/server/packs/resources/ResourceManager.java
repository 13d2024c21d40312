// Stand-in for the host (Minecraft), not the real class: resources are assets/<ns>/<path> on the
// class path.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {

    /** getResource */
    public Optional<Resource> m_213713_(ResourceLocation id) {
        return Optional.ofNullable(getClass().getClassLoader()
                .getResource("assets/" + id.namespace() + "/" + id.path())).map(Resource::new);
    }
}

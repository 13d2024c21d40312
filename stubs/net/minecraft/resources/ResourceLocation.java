// Stand-in for the host (Minecraft), not the real class: a namespaced id.
package net.minecraft.resources;

/**
 * The constructor checks nothing here; Minecraft's throws on invalid characters.
 */
public record ResourceLocation(String namespace, String path) {

    /** tryParse: null for an id with characters outside the allowed ones. */
    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = colon < 0 ? id : id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+")) {
            return null;
        }
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}

// Stand-in for the host (Architectury), not the real class.
package dev.architectury.registry.client.keymappings;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingRegistry {

    private static final List<KeyMapping> MAPPINGS = new ArrayList<>();

    public static void register(KeyMapping mapping) {
        MAPPINGS.add(mapping);
    }

    /** Host: presses the key with this GLFW code once. */
    public static void press(int keyCode) {
        MAPPINGS.forEach(mapping -> mapping.press(keyCode));
    }

    private KeyMappingRegistry() {
    }
}

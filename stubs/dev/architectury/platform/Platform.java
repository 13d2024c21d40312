// Stand-in for the host (Architectury), not the real class: the game directory's config folder, and
// the mods of each META-INF/mods.toml on the class path.
package dev.architectury.platform;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

public final class Platform {

    public static Path getConfigFolder() {
        return Minecraft.m_91087_().f_91069_.toPath().resolve("config");
    }

    public static Collection<Mod> getMods() {
        List<Mod> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(Platform.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                try (InputStream in = url.openStream()) {
                    readMods(new String(in.readAllBytes(), StandardCharsets.UTF_8), mods);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    /** Reads the key = "value" lines of each [[mods]] table. */
    private static void readMods(String toml, List<Mod> mods) {
        Map<String, String> entry = null;
        for (String raw : (toml + "\n[end]").split("\\r?\\n")) {
            String line = raw.trim();
            if (line.startsWith("[")) {
                if (entry != null) {
                    mods.add(new Mod(entry.get("modId"), entry.get("displayName"), entry.get("version")));
                }
                entry = line.equals("[[mods]]") ? new HashMap<>() : null;
            } else if (entry != null && line.contains("=")) {
                String key = line.substring(0, line.indexOf('=')).trim();
                String value = line.substring(line.indexOf('=') + 1).trim();
                // Only the surrounding quotes are stripped. Unlike a TOML parser, this keeps a
                // trailing # comment in the value and does not unescape strings.
                entry.put(key, value.replaceAll("^\"|\"$", ""));
            }
        }
    }

    private Platform() {
    }
}

// Stand-in for the host (Minecraft), not the real class: the built-in pack "vanilla" and each .zip
// in resourcepacks/ that holds a pack.mcmeta, as file/<zip file name>.
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import net.minecraft.network.chat.Component;

public class PackRepository {

    private final Path folder;
    private final Map<String, Pack> available = new LinkedHashMap<>();
    private final List<String> selected = new ArrayList<>(List.of("vanilla"));

    public PackRepository(Path folder) {
        this.folder = folder;
        m_10506_();
    }

    /** reload: finds the packs again and drops selected ids that are gone. */
    public void m_10506_() {
        available.clear();
        available.put("vanilla", new Pack("vanilla", Component.m_237113_("Default")));
        if (Files.isDirectory(folder)) {
            try (Stream<Path> files = Files.list(folder)) {
                files.filter(PackRepository::isZipPack).sorted().forEach(zip -> {
                    String name = zip.getFileName().toString();
                    available.put("file/" + name, new Pack("file/" + name, Component.m_237113_(name)));
                });
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        selected.retainAll(available.keySet());
    }

    /**
     * Only .zip files with a pack.mcmeta count here; Minecraft also takes pack folders.
     */
    private static boolean isZipPack(Path file) {
        if (!file.toString().endsWith(".zip")) {
            return false;
        }
        try (ZipFile zip = new ZipFile(file.toFile())) {
            return zip.getEntry("pack.mcmeta") != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** getAvailablePacks */
    public Collection<Pack> m_10519_() {
        return available.values();
    }

    /** getSelectedIds */
    public Collection<String> m_10523_() {
        return List.copyOf(selected);
    }

    /** getSelectedPacks */
    public Collection<Pack> m_10524_() {
        return selected.stream().map(available::get).toList();
    }

    /** setSelected: unknown ids are left out. */
    public void m_10509_(Collection<String> ids) {
        selected.clear();
        ids.stream().filter(available::containsKey).distinct().forEach(selected::add);
    }

    /** addPack: false for an unknown or already selected id. */
    public boolean m_275855_(String id) {
        if (!available.containsKey(id) || selected.contains(id)) {
            return false;
        }
        return selected.add(id);
    }
}

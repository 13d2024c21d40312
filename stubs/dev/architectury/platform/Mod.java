// Stand-in for the host (Architectury), not the real class: one [[mods]] entry of a mods.toml.
package dev.architectury.platform;

public class Mod {

    private final String modId;
    private final String name;
    private final String version;

    public Mod(String modId, String name, String version) {
        this.modId = modId;
        this.name = name;
        this.version = version;
    }

    public String getModId() {
        return modId;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}

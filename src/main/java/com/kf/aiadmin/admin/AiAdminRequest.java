/*
 * Turns a line of admin input into a normalized request type plus its argument words. parse splits
 * on runs of whitespace and lowercases only the first word. It maps aliases onto one canonical
 * type and leaves the case of the arguments unchanged; the other methods read that result.
 */
package com.kf.aiadmin.admin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lightweight parser for the admin gateway commands (give, gamemode, teleport, setblock, fill,
 * kick, biome, help, ...).
 */
public record AiAdminRequest(String type, List<String> args) {

    /**
     * Parses an input line like {@code give Steve minecraft:diamond 64}. Returns the type and the
     * remaining args (as strings).
     */
    public static AiAdminRequest parse(String input) {
        String trimmed = input == null ? "" : input.trim();
        if (trimmed.isEmpty()) {
            // Null, empty or whitespace-only input yields type "unknown" with no args.
            return new AiAdminRequest("unknown", List.of());
        }
        String[] parts = trimmed.split("\\s+");
        String type = parts[0].toLowerCase(Locale.ROOT);
        // Copies the words after the first into a mutable list; for "TP Steve 1 2 3" the type
        // becomes "teleport" and args becomes ["Steve","1","2","3"].
        List<String> args = new ArrayList<>(Arrays.asList(Arrays.copyOfRange(parts, 1, parts.length)));

        return switch (type) {
            case "give" -> new AiAdminRequest("give", args);
            case "gamemode" -> new AiAdminRequest("gamemode", args);
            case "teleport", "tp" -> new AiAdminRequest("teleport", args);
            case "setblock" -> new AiAdminRequest("setblock", args);
            case "fill" -> new AiAdminRequest("fill", args);
            case "build" -> new AiAdminRequest("build", args);
            case "spawn", "summon" -> new AiAdminRequest("spawn", args);
            case "where", "pos", "position", "location" -> new AiAdminRequest("where", args);
            case "kick" -> new AiAdminRequest("kick", args);
            case "biome" -> new AiAdminRequest("biome", args);
            case "modlist", "mods", "list" -> new AiAdminRequest("modlist", args);
            case "help", "?" -> new AiAdminRequest("help", args);
            // Unrecognized command words still keep their args.
            default -> new AiAdminRequest("unknown", args);
        };
    }

    public boolean is(String type) {
        return this.type.equals(type);
    }

    public String argsToString() {
        return String.join(" ", args);
    }

    public List<String> argsUnmodifiable() {
        // Returns a read-only view, while the list built by parse can still be changed through
        // args().
        return Collections.unmodifiableList(args);
    }
}

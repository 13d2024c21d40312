/*
 * Immutable settings value that AiAdminConfig serializes to JSON. defaults takes provider, base
 * URL and model from AiProvider.GEMINI and leaves the API key empty. Its system prompt tells the
 * model to answer admin actions with lines starting with '!' in the listed command syntax.
 * providerEnum maps the stored id back through AiProvider.byId.
 */
package com.kf.aiadmin.admin;

/**
 * Persisted AI settings: provider, API key, base URL, model and system prompt.
 */
public record AiSettings(String provider, String apiKey, String baseUrl, String model, String systemPrompt) {

    /**
     * Defaults: Google Gemini with no API key set.
     */
    public static AiSettings defaults() {
        return new AiSettings(
                AiProvider.GEMINI.id(),
                "",
                AiProvider.GEMINI.baseUrl(),
                AiProvider.GEMINI.defaultModel(),
                "You are the AI Admin Companion, an in-game Minecraft server administration assistant. "
                        + "Help the operator manage their server. If the operator asks you to perform an "
                        + "administrative action, reply with the matching command on its own line prefixed "
                        + "with '!' (for example !give Steve minecraft:diamond 64). Available commands: "
                        + "!give <player> <item_id> [count] [enchant:level,...], !gamemode <player> <survival|creative|adventure|spectator>, "
                        + "!teleport <player> <x> <y> <z> or !teleport <player> <target_player>, !setblock <x> <y> <z> <block_id>, "
                        + "!fill <x1> <y1> <z1> <x2> <y2> <z2> <block_id>, !build <wall|floor|cube|tower|house|pyramid> [size], "
                        + "!spawn <entity_id> [count] or !spawn <entity_id> <x> <y> <z> [count] (any registered entity id works, including custom/modded ones), !where, !spawn [player], !kick <player> [reason], !biome, !modlist, "
                        + "!help. To teleport the operator to a location automatically, use !teleport with "
                        + "concrete coordinates (the operator's current position and the players online are "
                        + "provided in the request). Any other line is shown to the player as chat text. Keep replies concise."
        );
    }

    public AiProvider providerEnum() {
        return AiProvider.byId(provider);
    }

    public boolean hasApiKey() {
        // A key made only of whitespace counts as missing.
        return apiKey != null && !apiKey.isBlank();
    }
}

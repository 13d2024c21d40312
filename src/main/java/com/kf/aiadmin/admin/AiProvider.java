package com.kf.aiadmin.admin;

import java.util.List;

/**
 * The AI providers the settings cycle through, each with its API base URL and models; the first
 * model is the default. OpenAI's chat-completions format also serves any compatible endpoint
 * through the Base URL setting.
 */
public enum AiProvider {
    /**
     * Declaration order matters: next() cycles in it, and byId falls back to the first.
     */
    GEMINI("gemini", "Google Gemini", "https://generativelanguage.googleapis.com/v1beta",
            List.of("gemini-1.5-flash", "gemini-1.5-pro")),
    OPENAI("openai", "OpenAI", "https://api.openai.com/v1",
            List.of("gpt-4o-mini", "gpt-4o"));

    private final String id;
    private final String displayName;
    private final String baseUrl;
    private final List<String> models;

    AiProvider(String id, String displayName, String baseUrl, List<String> models) {
        this.id = id;
        this.displayName = displayName;
        this.baseUrl = baseUrl;
        this.models = models;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public String defaultModel() {
        return models.get(0);
    }

    /** Ignores case; null or an unknown id gives GEMINI. */
    public static AiProvider byId(String id) {
        for (AiProvider provider : values()) {
            // equalsIgnoreCase(null) is false, so null matches nothing.
            if (provider.id.equalsIgnoreCase(id)) {
                return provider;
            }
        }
        return GEMINI;
    }

    public static AiProvider next(AiProvider provider) {
        // Wraps around: OPENAI gives GEMINI.
        return values()[(provider.ordinal() + 1) % values().length];
    }

    /** The model after {@code current} in the provider's list, wrapping; the first for an unlisted one. */
    public static String nextModel(AiProvider provider, String current) {
        int index = provider.models.indexOf(current);
        // An unlisted model gives index -1, which becomes 0. gemini-1.5-pro (index 1) gives (1 +
        // 1) % 2 = 0, which is gemini-1.5-flash.
        return provider.models.get((index + 1) % provider.models.size());
    }
}

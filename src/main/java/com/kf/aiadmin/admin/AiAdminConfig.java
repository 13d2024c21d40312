/*
 * Keeps one in-memory AiSettings backed by a pretty-printed JSON file in the platform config
 * folder. init must run first to fix the path and load the file. After that, get and save read and
 * replace the settings under a shared lock. Every write goes through saveInternal, which updates
 * memory before it touches disk.
 */
package com.kf.aiadmin.admin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kf.aiadmin.AiAdminMod;

import dev.architectury.platform.Platform;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

/**
 * Loads/saves {@code config/ai_admin.json} (path via Architectury's {@link Platform}).
 */
public final class AiAdminConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Object LOCK = new Object();

    private static Path configPath;
    /**
     * Starts as defaults so get returns a usable value even before init or after a failed read.
     */
    private static AiSettings settings = AiSettings.defaults();

    public static void init() {
        configPath = Platform.getConfigFolder().resolve("ai_admin.json");
        load();
    }

    private static void load() {
        synchronized (LOCK) {
            try {
                if (Files.exists(configPath)) {
                    AiSettings loaded = GSON.fromJson(Files.readString(configPath), AiSettings.class);
                    // A file that parses to null or lacks provider or model is overwritten with
                    // the current settings (the defaults on first load) rather than being used.
                    if (loaded == null || loaded.provider() == null || loaded.model() == null) {
                        saveInternal(settings);
                        return;
                    }
                    settings = loaded;
                } else {
                    saveInternal(settings);
                }
            } catch (Exception e) {
                AiAdminMod.LOGGER.error("[{}] Failed to read AI config", AiAdminMod.MOD_ID, e);
            }
        }
    }

    public static AiSettings get() {
        synchronized (LOCK) {
            return settings;
        }
    }

    public static void save(AiSettings newSettings) {
        synchronized (LOCK) {
            saveInternal(newSettings);
        }
    }

    private static void saveInternal(AiSettings newSettings) {
        // Memory is updated before the write, so a failed disk write still leaves the new settings
        // active and only logs the error.
        settings = newSettings;
        try {
            if (configPath == null) {
                configPath = Platform.getConfigFolder().resolve("ai_admin.json");
            }
            if (configPath.getParent() != null) {
                Files.createDirectories(configPath.getParent());
            }
            Files.writeString(configPath, GSON.toJson(newSettings),
                    StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
        } catch (Exception e) {
            AiAdminMod.LOGGER.error("[{}] Failed to write AI config", AiAdminMod.MOD_ID, e);
        }
    }

    private AiAdminConfig() {
    }
}

/*
 * Client-side hub that binds a key, opens the chat or settings screen, and forwards network
 * replies to the current screen. At most one of screen and settingsScreen is set, because opening
 * either clears the other. As a result, replies meant for the other screen are dropped. init must
 * run before the first tick, because tick reads interactKey.
 */
package com.kf.aiadmin.client;

import com.kf.aiadmin.client.gui.AiAdminScreen;
import com.kf.aiadmin.client.gui.AiAdminSettingsScreen;
import com.kf.aiadmin.network.AiAdminNetwork;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

/**
 * Client-side state for the AI Admin Companion: requests the chat GUI when the interact key is
 * pressed, and routes server responses / settings replies to the open screen.
 */
public final class AiAdminClient {

    private static KeyMapping interactKey;

    private static AiAdminScreen screen;
    private static AiAdminSettingsScreen settingsScreen;

    public static void init() {
        // 75 = GLFW key code for K
        interactKey = new KeyMapping("key.aiadmin.interact", 75, "key.category.aiadmin");
        KeyMappingRegistry.register(interactKey);

        ClientTickEvent.CLIENT_POST.register(AiAdminClient::tick);
    }

    private static void tick(Minecraft client) {
        // Sends one requestGui call for each true result of m_90859_ in this tick, instead of
        // opening a screen directly.
        while (interactKey.m_90859_()) {
            AiAdminNetwork.requestGui();
        }
    }

    public static void openGui() {
        // Clearing the settings reference stops settings data and test results from reaching a
        // screen that is no longer shown.
        settingsScreen = null;
        screen = new AiAdminScreen();
        Minecraft.m_91087_().m_91152_(screen);
    }

    public static void openSettings() {
        screen = null;
        settingsScreen = new AiAdminSettingsScreen();
        Minecraft.m_91087_().m_91152_(settingsScreen);
    }

    public static void onResponse(String message) {
        if (screen != null) {
            screen.onResponse(message);
        }
    }

    public static void onSettingsData(String provider, String model, String baseUrl, String systemPrompt, boolean hasApiKey) {
        if (settingsScreen != null) {
            settingsScreen.onSettingsData(provider, model, baseUrl, systemPrompt, hasApiKey);
        }
    }

    public static void onTestResult(String message) {
        if (settingsScreen != null) {
            settingsScreen.onTestResult(message);
        }
    }

    private AiAdminClient() {
    }
}

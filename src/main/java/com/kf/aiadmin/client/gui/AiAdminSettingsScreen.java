/*
 * Builds the AI settings form, asks the server for the saved settings as soon as the widgets
 * exist, and lets the server's reply overwrite the form through onSettingsData. Save sends the
 * form values to the server, while Test AI sends the same values and then asks for a test, whose
 * result comes back through onTestResult. Every action writes to the shared status string, which
 * render draws each frame. The API key itself is never shown: the form only learns whether one is
 * saved, and uses that to gate testing and to pick the key box hint.
 */
package com.kf.aiadmin.client.gui;

import com.kf.aiadmin.admin.AiProvider;
import com.kf.aiadmin.client.AiAdminClient;
import com.kf.aiadmin.network.AiAdminNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * AI settings panel: a provider button that cycles through the {@link AiProvider} values, an API key
 * field, and editable model, base URL and system prompt. Settings are requested from the server when
 * the screen opens and filled in by {@link #onSettingsData}; test results arrive through
 * {@link #onTestResult}.
 */
public class AiAdminSettingsScreen extends Screen {

    private static final int PANEL_W = 460;
    private static final int PANEL_H = 226;

    /**
     * Starts as GEMINI only until server data arrives, and hasApiKey stays false until then.
     */
    private AiProvider provider = AiProvider.GEMINI;
    private boolean hasApiKey;

    /**
     * Kept as a field so cycleProvider and applyFromServer can relabel it.
     */
    private Button providerButton;
    private EditBox keyBox, modelBox, baseUrlBox, systemPromptBox;

    private int panelX;
    private int panelY;
    private String status = "";

    public AiAdminSettingsScreen() {
        super(Component.m_237113_("AI Admin - Settings"));
    }

    @Override
    protected void m_7856_() {
        this.panelX = this.f_96543_ / 2 - PANEL_W / 2;
        this.panelY = this.f_96544_ / 2 - PANEL_H / 2;

        int x0 = panelX;
        int y0 = panelY;

        providerButton = Button.m_253074_(Component.m_237113_(providerButtonText()), b -> cycleProvider())
                .m_252987_(x0 + 96, y0 + 34, 200, 20).m_253136_();
        m_142416_(providerButton);

        // At PANEL_W - 104 = 356 wide, starting 96 in, each full-width field ends 8 pixels inside
        // the panel's right edge.
        keyBox = new EditBox(this.f_96547_, x0 + 96, y0 + 58, PANEL_W - 104, 18, Component.m_237113_("API Key"));
        keyBox.m_94199_(256);
        m_142416_(keyBox);

        // This box is 94 narrower (262 wide, ending at x0 + 358), which leaves room for the
        // 86-wide Next Model button at x0 + 366, ending 8 pixels before the edge.
        modelBox = new EditBox(this.f_96547_, x0 + 96, y0 + 82, PANEL_W - 104 - 94, 18, Component.m_237113_("Model"));
        modelBox.m_94199_(128);
        m_142416_(modelBox);
        m_142416_(Button.m_253074_(Component.m_237113_("Next Model"), b -> cycleModel())
                .m_252987_(x0 + PANEL_W - 94, y0 + 81, 86, 20).m_253136_());

        baseUrlBox = new EditBox(this.f_96547_, x0 + 96, y0 + 106, PANEL_W - 104, 18, Component.m_237113_("Base URL"));
        baseUrlBox.m_94199_(512);
        m_142416_(baseUrlBox);

        systemPromptBox = new EditBox(this.f_96547_, x0 + 96, y0 + 130, PANEL_W - 104, 18,
                Component.m_237113_("System Prompt"));
        systemPromptBox.m_94199_(2048);
        m_142416_(systemPromptBox);

        m_142416_(Button.m_253074_(Component.m_237113_("Save"), b -> save())
                .m_252987_(x0 + 96, y0 + 158, 84, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Test AI"), b -> test())
                .m_252987_(x0 + 188, y0 + 158, 84, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Back"), b -> back())
                .m_252987_(x0 + 280, y0 + 158, 84, 20).m_253136_());

        // Sent after every box is built, because the reply fills these boxes and may arrive at any
        // later time.
        AiAdminNetwork.requestSettings();
    }

    private String providerButtonText() {
        return "Provider: " + provider.displayName();
    }

    /**
     * Overwrites any edited model and base URL with the new provider's defaults and clears old
     * status text.
     */
    private void cycleProvider() {
        provider = AiProvider.next(provider);
        modelBox.m_94144_(provider.defaultModel());
        baseUrlBox.m_94144_(provider.baseUrl());
        providerButton.m_93666_(Component.m_237113_(providerButtonText()));
        status = "";
    }

    private void cycleModel() {
        String next = AiProvider.nextModel(provider, modelBox.m_94155_());
        modelBox.m_94144_(next);
    }

    /** Applies settings loaded from the server. */
    private void applyFromServer(String providerId, String model, String baseUrl, String systemPrompt, boolean hasKey) {
        // A null or empty id keeps the current provider. The provider is set before the fallbacks
        // below, so a null model or base URL takes the new provider's defaults.
        if (providerId != null && !providerId.isEmpty()) {
            provider = AiProvider.byId(providerId);
        }
        modelBox.m_94144_(model == null ? provider.defaultModel() : model);
        baseUrlBox.m_94144_(baseUrl == null ? provider.baseUrl() : baseUrl);
        systemPromptBox.m_94144_(systemPrompt == null ? "" : systemPrompt);
        // The key box is always cleared; only the hasKey flag comes back from the server.
        keyBox.m_94144_("");
        hasApiKey = hasKey;
        providerButton.m_93666_(Component.m_237113_(providerButtonText()));
        status = "Loaded settings. Leave the key blank to keep the saved one.";
    }

    private void save() {
        AiAdminNetwork.saveSettings(provider.id(),
                modelBox.m_94155_(), baseUrlBox.m_94155_(), systemPromptBox.m_94155_(), keyBox.m_94155_());
        status = "Saving...";
    }

    private void test() {
        // Computed before sending, so the status reflects what was typed. With a saved key and a
        // blank box this is true, giving "Testing (using saved key)...". A box of spaces also
        // counts as blank here, although render checks isEmpty for the hint.
        boolean usingSavedKey = hasApiKey && (keyBox.m_94155_() == null || keyBox.m_94155_().isBlank());
        // The test is refused only when there is no saved key and the box is blank.
        if (!hasApiKey && (keyBox.m_94155_() == null || keyBox.m_94155_().isBlank())) {
            status = "Enter and save an API key first, then test.";
            return;
        }
        // Save first so the server uses these exact values for the test.
        AiAdminNetwork.saveSettings(provider.id(),
                modelBox.m_94155_(), baseUrlBox.m_94155_(), systemPromptBox.m_94155_(), keyBox.m_94155_());
        // Sent after saveSettings so both requests go out in that order.
        AiAdminNetwork.testAi();
        status = usingSavedKey ? "Testing (using saved key)..." : "Testing...";
    }

    private void back() {
        AiAdminClient.openGui();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x0 = panelX;
        int y0 = panelY;

        // Dim the whole screen.
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x80000000);
        // Frame + panel background, under the widgets.
        guiGraphics.m_280509_(x0 - 1, y0 - 1, x0 + PANEL_W + 1, y0 + PANEL_H + 1, 0xFF202020);
        guiGraphics.m_280509_(x0, y0, x0 + PANEL_W, y0 + PANEL_H, 0xF0111122);
        // Called after the background fills so the widgets draw on top of them.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.m_280488_(this.f_96547_, "AI Settings - pick a provider, model and enter your API key",
                x0 + 8, y0 + 8, 0xFFFFFFFF);

        guiGraphics.m_280488_(this.f_96547_, "Provider", x0 + 8, y0 + 39, 0xFFAAAAAA);
        guiGraphics.m_280488_(this.f_96547_, "API Key", x0 + 8, y0 + 63, 0xFFAAAAAA);
        guiGraphics.m_280488_(this.f_96547_, "Model", x0 + 8, y0 + 87, 0xFFAAAAAA);
        guiGraphics.m_280488_(this.f_96547_, "Base URL", x0 + 8, y0 + 111, 0xFFAAAAAA);
        guiGraphics.m_280488_(this.f_96547_, "System prompt", x0 + 8, y0 + 135, 0xFFAAAAAA);

        // Show a suggestion in the empty key box when a key already exists server-side.
        if (hasApiKey && (keyBox.m_94155_() == null || keyBox.m_94155_().isEmpty())) {
            // Reset every frame, so the hint disappears as soon as anything is typed or once no
            // key is saved.
            keyBox.m_94167_("has saved key - type a new one to replace, blank keeps it");
        } else {
            keyBox.m_94167_("");
        }

        // Red only for text starting with "(" or "No API", such as "(No response)". All other
        // status text, including the "Enter and save" warning, is drawn green.
        int statusColor = status.startsWith("(") || status.startsWith("No API") ? 0xFFFF5555 : 0xFF55FF55;
        guiGraphics.m_280488_(this.f_96547_, status, x0 + 8, y0 + 190, statusColor);
    }

    /** Receives the saved settings sent by the server. */
    public void onSettingsData(String providerId, String model, String baseUrl, String systemPrompt, boolean hasKey) {
        applyFromServer(providerId, model, baseUrl, systemPrompt, hasKey);
    }

    /** Receives the result of an AI test and shows it as the status line. */
    public void onTestResult(String message) {
        // A null or empty result becomes "(No response)", which the "(" check in render draws in
        // red.
        status = message == null || message.isEmpty() ? "(No response)" : message;
    }
}

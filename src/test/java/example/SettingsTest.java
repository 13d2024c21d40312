/*
 * Drives the AI Settings screen and reads config/ai_admin.json back after each Save. Cycling the
 * provider resets the Model and Base URL boxes to that provider's defaults, and Next Model walks
 * that provider's model list. Save stores the provider, model and typed key, while a blank key box
 * keeps the stored key. Back returns to the companion screen, and Save writes the default system
 * prompt in full.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kf.aiadmin.admin.AiSettings;
import com.kf.aiadmin.client.gui.AiAdminScreen;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The AI Settings screen: providers, models, Save and Back. */
class SettingsTest {

    @TempDir
    Path dir;

    /**
     * Reads the file anew on each call, so every assertion sees what the latest Save wrote.
     */
    private JsonObject config() throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve("config/ai_admin.json"))).getAsJsonObject();
    }

    @Test
    void providerAndModelCycleThenSaveStoresThem() throws Exception {
        TestHost host = new TestHost(dir);
        assertTrue(host.run("/aiadmin interact", "click AI Settings").contains("| [Provider: Google Gemini]"));
        // Test AI refuses while no key has been saved.
        assertTrue(host.run("click Test AI").contains("| Enter and save an API key first, then test."));

        assertTrue(host.run("click Provider").contains("| [Provider: OpenAI]"));
        assertEquals("gpt-4o-mini", host.box("Model"));
        assertEquals("https://api.openai.com/v1", host.box("Base URL"));
        host.run("click Provider");
        assertEquals("gemini-1.5-flash", host.box("Model"));
        assertEquals("https://generativelanguage.googleapis.com/v1beta", host.box("Base URL"));

        host.run("click Next Model");
        assertEquals("gemini-1.5-pro", host.box("Model"));
        host.run("click Next Model");
        assertEquals("gemini-1.5-flash", host.box("Model"));
        // A typed model that is not in the list makes Next Model give gemini-1.5-flash.
        host.run("type Model my-tuned-model", "click Next Model");
        assertEquals("gemini-1.5-flash", host.box("Model"));

        // Switching to OpenAI resets Model to gpt-4o-mini, which Save stores together with the
        // typed key sk-1.
        host.run("click Provider", "type API Key sk-1", "click Save");
        assertEquals("openai", config().get("provider").getAsString());
        assertEquals("gpt-4o-mini", config().get("model").getAsString());
        assertEquals("sk-1", config().get("apiKey").getAsString());
        host.run("click Save");
        assertEquals("sk-1", config().get("apiKey").getAsString(), "a blank key keeps the saved one");

        host.run("click Back");
        assertTrue(host.host.minecraft.screen instanceof AiAdminScreen);
    }

    @Test
    void saveKeepsTheWholeSystemPrompt() throws Exception {
        new TestHost(dir).run("/aiadmin interact", "click AI Settings", "click Save");
        // The comparison is against AiSettings.defaults(), so a prompt shortened on Save fails
        // here.
        assertEquals(AiSettings.defaults().systemPrompt(), config().get("systemPrompt").getAsString());
    }
}

/*
 * Follows the config file across several TestHost starts on one game directory. The first start
 * writes the defaults: gemini, gemini-1.5-flash and an empty key. A later start replaces a
 * hand-written partial file with exactly those defaults. A key saved through the settings screen
 * is kept in the file, and a new start reports that a key is saved.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @Test
    void configIsWrittenRewrittenAndKeptAcrossRestarts(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("config/ai_admin.json");
        new TestHost(dir);
        JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals("gemini", written.get("provider").getAsString());
        assertEquals("gemini-1.5-flash", written.get("model").getAsString());
        assertEquals("", written.get("apiKey").getAsString());

        // This partial file has a non-default provider and no model. The next start must not merge
        // it: the whole file has to equal the first defaults again.
        Files.writeString(file, "{\"provider\": \"openai\", \"apiKey\": \"k\"}");
        new TestHost(dir);
        assertEquals(written, JsonParser.parseString(Files.readString(file)).getAsJsonObject());

        new TestHost(dir).run("/aiadmin interact", "click AI Settings", "type API Key k2", "click Save");
        String out = new TestHost(dir).run("/aiadmin interact", "click AI Settings");
        // A new host start reads the saved key back from disk.
        assertTrue(out.contains("| has saved key - type a new one to replace, blank keeps it"), out);
        assertTrue(Files.readString(file).contains("\"apiKey\": \"k2\""));
    }
}

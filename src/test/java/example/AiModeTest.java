/*
 * Starts one local AI server for the whole class on a free port. Each test opens the AI Admin
 * screen, enters a key and that server's URL in AI Settings, saves and goes back, then types
 * requests and waits for the asynchronous replies. Tests check the printed screen text and, where
 * a command ran, the world afterwards.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Objects;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.AiServer;

/** Requests through the AI stand-in server, with its key and Base URL saved in AI Settings. */
class AiModeTest {

    static HttpServer ai;
    static String url;

    @TempDir
    Path dir;

    @BeforeAll
    static void startAi() throws Exception {
        // Port 0 picks a free port; the tests expect replies for "good-key" and HTTP 401 for any
        // other key.
        ai = AiServer.start(0, "good-key");
        url = "http://127.0.0.1:" + ai.getAddress().getPort();
    }

    @AfterAll
    static void stopAi() {
        ai.stop(0);
    }

    /**
     * The extra settings lines run after AI Settings opens and before the key is typed, for
     * example "click Provider" to switch format before saving.
     */
    private TestHost hostWithKey(String key, String... settings) throws Exception {
        TestHost host = new TestHost(dir);
        host.run("/aiadmin interact", "click AI Settings");
        host.run(settings);
        host.run("type API Key " + key, "type Base URL " + url, "click Save", "click Back");
        return host;
    }

    @Test
    void commandLinesRunAndOtherLinesShowAsText() throws Exception {
        TestHost host = hostWithKey("good-key");
        // "wait 2" lets the HTTP reply arrive and its queued tasks run before the output is
        // returned.
        String out = host.run("give Steve minecraft:diamond 2", "wait 2");
        assertTrue(out.contains("| Sure, running give for you.\n| Gave 2 x minecraft:diamond to Steve.\n"), out);
        // The count of Steve's first non-empty inventory stack.
        assertEquals(2, Arrays.stream(host.player("Steve").m_150109_().items).filter(Objects::nonNull).findFirst().get().count);

        out = host.run("dance for me", "wait 2");
        assertTrue(out.contains("| You said \"dance for me\"."), out);
    }

    @Test
    void openAiFormatRoundTrip() throws Exception {
        // One Provider click moves from the default Gemini to the chat-completions provider.
        TestHost host = hostWithKey("good-key", "click Provider");
        String out = host.run("teleport Alex 1 80 1", "wait 2");
        assertTrue(out.contains("| Teleported Alex to X=1, Y=80, Z=1."), out);
        assertEquals(80.0, host.player("Alex").m_20186_());
    }

    @Test
    void wrongKeyShowsTheProvidersError() throws Exception {
        String out = hostWithKey("bad-key").run("give Steve minecraft:diamond 2", "wait 2");
        assertTrue(out.contains("| (AI request failed: HTTP 401: API key not valid. Please pass a valid API"), out);
    }

    @Test
    void testAiShowsTheAnswerOrTheError() throws Exception {
        TestHost host = hostWithKey("good-key");
        // hostWithKey ends back on the AI Admin screen, so AI Settings is opened again here.
        String out = host.run("click AI Settings", "click Test AI", "wait 2");
        assertTrue(out.contains("| OK - Google Gemini (gemini-1.5-flash) answered: You said"), out);
        out = host.run("type API Key bad-key", "click Test AI", "wait 2");
        assertTrue(out.contains("| (AI request failed: HTTP 401: API key not valid."), out);
    }
}

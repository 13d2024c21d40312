/*
 * Drives the companion screen with a quick button, Execute, typed lines, scrolling and Clear,
 * checking the Command box and the log the screen prints after each step.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreenTest {

    @Test
    void quickButtonsExecuteEnterClearAndScroll(@TempDir Path dir) throws Exception {
        TestHost host = new TestHost(dir);
        host.run("/aiadmin interact", "click Game Mode");
        // A quick button only fills the Command box for Steve; nothing runs until Execute.
        assertEquals("gamemode Steve creative", host.box("Command"));
        String out = host.run("click Execute");
        assertTrue(out.contains("| > gamemode Steve creative\n| Steve's game mode set to creative."), out);
        // Execute empties the Command box after running it.
        assertEquals("", host.box("Command"));

        assertTrue(host.run("where").contains("| > where\n| Position: X=5, Y=64, Z=5"));

        out = host.run("help");
        // Only the last printed screen is searched, because earlier screens in the same output
        // still show the greeting.
        assertFalse(out.substring(out.lastIndexOf("+-- screen")).contains("Hello! I am the AI Admin Companion"), "older lines scrolled out");
        out = host.run("scroll 10");
        assertTrue(out.contains("| Hello! I am the AI Admin Companion"), out);
        // The operator's log must hold no non-operator warning.
        assertFalse(out.contains("You must be an operator"), out);

        out = host.run("click Clear");
        assertTrue(out.contains("| Log cleared.\n| [Execute]"), out);
        assertFalse(out.contains("Position:"), out);
    }
}

/*
 * Opens the screen and types modlist, then checks two things. The avatar is drawn as an image with
 * no "(missing)" tag, and the list is read from the single mod descriptor on the class path.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourcesTest {

    @Test
    void avatarShowsAndModlistReadsTheModDescriptor(@TempDir Path dir) throws Exception {
        String out = new TestHost(dir).run("/aiadmin interact", "modlist");
        assertTrue(out.contains("| [image ai_admin:textures/gui/ai_admin_avatar.png]\n"), out);
        assertTrue(out.contains("| Installed mods (1):\n| - AI Admin Companion (ai_admin) v1.0.0\n"), out);
    }
}

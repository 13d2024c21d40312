/*
 * Checks who may use the AI Admin commands and screen. An operator (the TestHost default, level 4)
 * opens the screen both by /aiadmin interact and by the key, and help lists every command. A
 * level-0 player gets an error for each typed command and no screen, and a give request sent over
 * the network leaves them with no items and no chat reply.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kf.aiadmin.client.gui.AiAdminScreen;
import com.kf.aiadmin.network.AiAdminNetwork;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Objects;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PermissionTest {

    /**
     * JUnit gives each test its own temporary game directory, and both TestHosts built within one
     * test share it.
     */
    @TempDir
    Path dir;

    @Test
    void operatorOpensTheScreenByCommandAndKey() throws Exception {
        TestHost op = new TestHost(dir);
        String out = op.run("/aiadmin interact");
        assertTrue(out.contains("[chat to Steve] Opening AI Admin Companion..."), out);
        assertTrue(out.contains("+-- screen: AI Admin Companion"), out);

        TestHost byKey = new TestHost(dir);
        assertTrue(byKey.run("key").contains("+-- screen: AI Admin Companion"));
        assertInstanceOf(AiAdminScreen.class, byKey.host.minecraft.screen);
    }

    @Test
    void helpListsEveryCommand() throws Exception {
        String out = new TestHost(dir).run("/aiadmin help");
        assertTrue(out.contains("Commands: give, gamemode, teleport, setblock, fill, build, spawn, where, kick, biome, modlist, help"), out);
        assertTrue(out.contains("Type /aiadmin interact for the AI dialogue GUI."), out);
    }

    @Test
    void nonOperatorGetsNeitherCommandNorScreenNorTools() throws Exception {
        TestHost player = new TestHost(dir, 0);
        String out = player.run("/aiadmin interact", "/aiadmin help", "key");
        // With limit -1, split keeps the trailing empty piece, so the piece count minus one counts
        // the error lines. That count must be exactly two, one per typed command, so the key press
        // must print no error.
        assertEquals(2, out.split("Unknown or incomplete command", -1).length - 1, out);
        assertNull(player.host.minecraft.screen);

        // This call skips the screen and command entirely and sends the request straight to the
        // server side.
        AiAdminNetwork.sendCommandRequest("give Steve minecraft:diamond 5");
        // With no lines, run() feeds nothing and only moves its read position past whatever the
        // request printed.
        player.run();
        // An inventory of all nulls and an empty chat show the give was neither carried out nor
        // answered.
        assertTrue(Arrays.stream(player.player("Steve").m_150109_().items).allMatch(Objects::isNull));
        assertTrue(player.player("Steve").chat.isEmpty());
    }
}

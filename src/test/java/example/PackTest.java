/*
 * Serves small zips from a local HTTP server and types pack and shader requests into the AI Admin
 * screen, checking the printed replies and then the client's pack repository or the shader
 * configurator. Pack requests download asynchronously, so each is followed by a wait.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.server.packs.repository.PackRepository;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** pack and shader, typed into the AI Admin screen; the zips come from 127.0.0.1. */
class PackTest {

    @TempDir
    Path dir;

    /**
     * The entry always holds the same pack metadata JSON, so only its name decides validity:
     * "pack.mcmeta" gives a usable pack, "readme.txt" does not.
     */
    private static byte[] zip(String entry) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write("{\"pack\":{\"pack_format\":15,\"description\":\"test\"}}".getBytes());
        }
        return bytes.toByteArray();
    }

    @Test
    void packAddListRemoveClearReload() throws Exception {
        // Loopback with port 0 takes a free port; any path without a context, such as /gone.zip,
        // gets the server's 404.
        HttpServer web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (String entry : List.of("pack.mcmeta", "readme.txt")) {
            byte[] body = zip(entry);
            // Each context keeps its own body, captured in this loop pass.
            web.createContext("/" + entry + ".zip", exchange -> {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        web.start();
        String url = "http://127.0.0.1:" + web.getAddress().getPort() + "/";
        try {
            TestHost host = new TestHost(dir);
            PackRepository repo = host.host.minecraft.m_91099_();
            host.run("/aiadmin interact");
            String out = host.run("pack add " + url + "pack.mcmeta.zip", "wait 1");
            assertTrue(out.contains("| Downloaded and enabled resource pack 'file/aiadmin_pack_"), out);
            String id = repo.m_10523_().stream().filter(p -> p.startsWith("file/aiadmin_pack_")).findFirst().orElseThrow();
            // The count covers vanilla and the new pack, and each pack shows its id without
            // "file/" followed by the full id.
            assertTrue(host.run("pack list").contains("| Resource packs (selected 2):\n| - Default (vanilla)\n| - "
                    + id.substring(5) + " (" + id + ")\n"));

            assertTrue(host.run("pack add " + url + "readme.txt.zip", "wait 1").contains(
                    "| (Could not enable the resource pack. Make sure the URL points to a valid\n| .zip pack.)"));
            assertTrue(host.run("pack add " + url + "gone.zip", "wait 1").contains("| (Download failed: HTTP 404)"));

            // The pattern matches case-insensitively and as part of an id: "AIADMIN_pack" removes
            // "file/aiadmin_pack_...".
            assertTrue(host.run("pack remove AIADMIN_pack").contains("| Removed resource pack(s) matching 'aiadmin_pack'."));
            assertEquals(List.of("vanilla"), repo.m_10523_());
            host.run("pack add " + url + "pack.mcmeta.zip", "wait 1");
            // Clear removes the re-added pack, and a second clear finds nothing left to remove.
            assertTrue(host.run("pack clear").contains("| Removed all AI Admin resource packs."));
            assertEquals(List.of("vanilla"), repo.m_10523_());
            assertTrue(host.run("pack clear").contains("| (No AI Admin resource packs to remove.)"));

            // A zip copied into resourcepacks appears among the available packs only after reload.
            Files.write(dir.resolve("resourcepacks/extra.zip"), zip("pack.mcmeta"));
            assertTrue(host.run("pack reload").contains("| Resource packs reloaded."));
            assertTrue(repo.m_10519_().stream().anyMatch(p -> p.m_10446_().equals("file/extra.zip")));
        } finally {
            // Stops the server even when an assertion fails.
            web.stop(0);
        }
    }

    @Test
    void shaderSetsAnInstalledPackOrTurnsShadersOff() throws Exception {
        // An empty directory is enough for Sunny to count as installed.
        Files.createDirectories(dir.resolve("shaderpacks/Sunny"));
        TestHost host = new TestHost(dir);
        host.run("/aiadmin interact");
        assertTrue(host.run("shader Sunny").contains("| Shader pack set to 'Sunny'. Applying (may take a moment)..."));
        assertEquals("Sunny", IrisApi.getInstance().getConfigurator().shaderPack);
        assertTrue(host.run("shader Gloomy").contains("| (Could not set shader: "));
        // A failed switch leaves the previous pack set.
        assertEquals("Sunny", IrisApi.getInstance().getConfigurator().shaderPack);
        assertTrue(host.run("shader off").contains("| Shaders turned off."));
        assertNull(IrisApi.getInstance().getConfigurator().shaderPack);
    }
}

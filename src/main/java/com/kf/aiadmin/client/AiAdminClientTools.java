package com.kf.aiadmin.client;

import com.kf.aiadmin.AiAdminMod;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;

/**
 * Client-only helpers for the in-game GUI's self-service commands:
 *  - {@code pack add <url>}    download a .zip resource pack into resourcepacks/ and enable it
 *  - {@code shader <name>}     set an already-installed shader pack via Iris (or {@code off})
 *  - {@code pack list|remove|clear|reload}  inspect & manage resource packs
 * Downloads happen asynchronously and the result is reported via the supplied callback.
 */
public final class AiAdminClientTools {

    /**
     * One shared client with a 10 s connect timeout and standard redirect following, so pack URLs
     * that redirect still resolve.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(10))
            .followRedirects(HttpClient.Redirect.NORMAL)
            .build();

    /** Entry point. {@code prefix} is the user's command word ("pack" or "shader"). */
    public static void handle(String prefix, String args, Consumer<String> callback) {
        // The shader path runs synchronously; pack add is the only branch that reports its result
        // later.
        if ("shader".equalsIgnoreCase(prefix)) {
            callback.accept(handleShader(args));
        } else {
            handlePack(prefix, args, callback);
        }
    }

    private static void handlePack(String prefix, String args, Consumer<String> callback) {
        String trimmed = args == null ? "" : args.trim();
        if (trimmed.isEmpty()) {
            callback.accept("Usage: " + prefix + " add <url> | list | remove <name> | clear | reload");
            return;
        }
        String lower = trimmed.toLowerCase(Locale.ROOT);
        // Both "add" and "add <url>" match. The offset 3 or 4 skips the word and its space in the
        // original-case string, so the URL keeps its case.
        if (lower.startsWith("add ") || lower.equals("add")) {
            String url = trimmed.substring(lower.equals("add") ? 3 : 4).trim();
            if (url.isEmpty()) {
                callback.accept("Usage: " + prefix + " add <url>  (must point to a .zip resource pack)");
                return;
            }
            // Download off the game thread; the result is reported via the callback.
            Thread worker = new Thread(() -> callback.accept(downloadAndEnable(url)), "AiAdmin-Pack");
            worker.setDaemon(true);
            worker.start();
            return;
        }
        callback.accept(packCommand(lower, trimmed));
    }

    private static String downloadAndEnable(String url) {
        try {
            Path rpDir = Minecraft.m_91087_().f_91069_.toPath().resolve("resourcepacks");
            Files.createDirectories(rpDir);

            HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                    .timeout(Duration.ofSeconds(60))
                    .header("User-Agent", "AIAdminCompanion/1.0 (Minecraft 1.20.1)")
                    .GET().build();
            HttpResponse<byte[]> response = HTTP.send(request, HttpResponse.BodyHandlers.ofByteArray());
            // Only 2xx responses are written. Redirects have already been followed by the client.
            if (response.statusCode() < 200 || response.statusCode() >= 300) {
                return "(Download failed: HTTP " + response.statusCode() + ")";
            }

            // The name is the millisecond time modulo 100000, for example 1700000012345 gives
            // aiadmin_pack_12345. It repeats every 100 seconds, and a repeat overwrites the
            // earlier zip.
            String name = "aiadmin_pack_" + (System.currentTimeMillis() % 100000L);
            Files.write(rpDir.resolve(name + ".zip"), response.body());

            // The pack repository and the reload belong to the client thread: wait for them there.
            return CompletableFuture.supplyAsync(() -> applyPack(name), Minecraft.m_91087_()::execute).join();
        } catch (Exception e) {
            AiAdminMod.LOGGER.warn("[{}] pack download failed", AiAdminMod.MOD_ID, e);
            return "(Failed to download pack: " + (e.getMessage() == null ? e.toString() : e.getMessage()) + ")";
        }
    }

    /** Adds a resource pack to the selected set and reloads resources so it takes effect. */
    private static String applyPack(String name) {
        try {
            Minecraft mc = Minecraft.m_91087_();
            PackRepository repo = mc.m_91099_();
            repo.m_10506_(); // discover new packs in resourcepacks/

            // Find the pack id that matches our dropped name.
            String chosen = name;
            // The repository names a pack found in resourcepacks/ "file/<zip file name>".
            for (Pack pack : repo.m_10519_()) {
                String id = pack.m_10446_();
                if (id.equals("file/" + name + ".zip")) {
                    chosen = id;
                    break;
                }
            }

            // A reload runs only when the pack was actually added to the selection.
            if (repo.m_275855_(chosen)) { // add to selected packs
                mc.m_91391_();
                return "Downloaded and enabled resource pack '" + chosen + "'.";
            }
            return "(Could not enable the resource pack. Make sure the URL points to a valid .zip pack.)";
        } catch (Exception e) {
            return "(Failed to apply pack: " + e.getMessage() + ")";
        }
    }

    private static String packCommand(String lower, String trimmed) {
        Minecraft mc = Minecraft.m_91087_();
        PackRepository repo = mc.m_91099_();
        try {
            // Subcommands match by prefix on the lowercased text, so "listing" is treated as
            // "list".
            if (lower.startsWith("list")) {
                repo.m_10506_();
                StringBuilder sb = new StringBuilder("Resource packs (selected " + repo.m_10523_().size() + "):");
                for (Pack pack : repo.m_10524_()) {
                    sb.append("\n - ").append(pack.m_10429_().getString())
                            .append(" (").append(pack.m_10446_()).append(")");
                }
                if (repo.m_10524_().isEmpty()) sb.append("\n(none selected)");
                return sb.toString();
            }
            if (lower.startsWith("remove ")) {
                String needle = trimmed.substring("remove ".length()).trim().toLowerCase(Locale.ROOT);
                // Works on a copy so the repository's selection changes only through the
                // setSelected call.
                Collection<String> selected = new ArrayList<>(repo.m_10523_());
                // Matching is a case-insensitive substring test and removes every selected pack
                // that matches. An empty needle cannot occur because of the trailing-space check.
                boolean removed = selected.removeIf(id -> id.toLowerCase(Locale.ROOT).contains(needle));
                if (removed) {
                    repo.m_10509_(selected);
                    mc.m_91391_();
                    return "Removed resource pack(s) matching '" + needle + "'.";
                }
                return "(No selected pack matches '" + needle + "'.)";
            }
            if (lower.startsWith("clear")) {
                Collection<String> selected = new ArrayList<>(repo.m_10523_());
                int before = selected.size();
                // Only packs whose file name has this mod's prefix are removed. The aiadmin_ test
                // already covers aiadmin_pack_.
                selected.removeIf(id -> id.startsWith("file/aiadmin_pack_") || id.startsWith("file/aiadmin_"));
                if (selected.size() == before) {
                    return "(No AI Admin resource packs to remove.)";
                }
                repo.m_10509_(selected);
                mc.m_91391_();
                return "Removed all AI Admin resource packs.";
            }
            if (lower.startsWith("reload")) {
                repo.m_10506_();
                mc.m_91391_();
                return "Resource packs reloaded.";
            }
            return "Unknown pack command. Usage: pack add <url> | list | remove <name> | clear | reload";
        } catch (Exception e) {
            return "(Failed to manage resource packs: " + e.getMessage() + ")";
        }
    }

    // -------------------------------------------------------------------------
    // Shaders -- Iris via reflection, so no compile dependency.
    // -------------------------------------------------------------------------

    /** {@code shader <name|off>} switches an already-installed pack via Iris. */
    private static String handleShader(String args) {
        String trimmed = args == null ? "" : args.trim();
        // The class check happens before argument parsing, so a missing Iris gives this message
        // even for "shader off".
        if (!isIrisPresent()) {
            return "(Shaders are only available if Iris (or OptiFine) is installed. "
                    + "This mod cannot add shaders on its own.)";
        }
        try {
            // Reflection avoids a compile-time dependency; any missing method surfaces as the
            // caught exception.
            Class<?> irisApiClass = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            Object instance = irisApiClass.getMethod("getInstance").invoke(null);
            Object configurator = instance.getClass().getMethod("getConfigurator").invoke(instance);

            // Empty input, "off" and "none" all become the literal "off" passed to Iris. Any other
            // name is passed on unchecked.
            String value = trimmed.isEmpty() || "off".equalsIgnoreCase(trimmed) || "none".equalsIgnoreCase(trimmed)
                    ? "off" : trimmed;
            configurator.getClass().getMethod("setShaderPack", String.class).invoke(configurator, value);
            if ("off".equals(value)) return "Shaders turned off.";
            return "Shader pack set to '" + value + "'. Applying (may take a moment)...";
        } catch (Exception e) {
            return "(Could not set shader: " + (e.getMessage() == null ? e.toString() : e.getMessage()) + ")";
        }
    }

    /**
     * Throwable is caught so that linkage errors while loading the class also count as absent.
     */
    private static boolean isIrisPresent() {
        try {
            Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private AiAdminClientTools() {
    }
}

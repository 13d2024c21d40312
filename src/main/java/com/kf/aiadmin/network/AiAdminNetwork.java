/*
 * Carries the AI companion's traffic between client and server as Architectury packets keyed by
 * the ResourceLocation ids below. The client-side methods write a request into a fresh buffer, and
 * the receivers registered in init read the fields back in the same order and with the same length
 * limits, so each writer and its reader must change together. Server receivers check that the
 * sender is a ServerPlayer with permission, then either act at once or, for AI calls, wait on an
 * AiApiClient future and return to the server's executor before running tools or replying. Replies
 * travel back as COMMAND_RESPONSE, SETTINGS_DATA or TEST_RESULT, which the client queues into
 * AiAdminClient.
 */
package com.kf.aiadmin.network;

import com.kf.aiadmin.AiAdminMod;
import com.kf.aiadmin.admin.AiAdminConfig;
import com.kf.aiadmin.admin.AiAdminExecutor;
import com.kf.aiadmin.admin.AiAdminRequest;
import com.kf.aiadmin.admin.AiApiClient;
import com.kf.aiadmin.admin.AiSettings;
import com.kf.aiadmin.admin.PermissionHelper;
import com.kf.aiadmin.client.AiAdminClient;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** Architectury networking: client -> server requests, server -> client actions. */
public final class AiAdminNetwork {

    /** Server -> client: open the AI Companion screen. */
    public static final ResourceLocation OPEN_GUI = new ResourceLocation("ai_admin", "open_gui");
    /** Client -> server: request the GUI. */
    public static final ResourceLocation REQUEST_GUI = new ResourceLocation("ai_admin", "request_gui");
    /** Client -> server: a natural-language command to execute. */
    public static final ResourceLocation COMMAND_REQUEST = new ResourceLocation("ai_admin", "command_request");
    /** Server -> client: the response text to append to the transcript. */
    public static final ResourceLocation COMMAND_RESPONSE = new ResourceLocation("ai_admin", "command_response");
    /** Client -> server: request current AI settings. */
    public static final ResourceLocation GET_SETTINGS = new ResourceLocation("ai_admin", "get_settings");
    /** Server -> client: AI settings data. */
    public static final ResourceLocation SETTINGS_DATA = new ResourceLocation("ai_admin", "settings_data");
    /** Client -> server: save AI settings. */
    public static final ResourceLocation SAVE_SETTINGS = new ResourceLocation("ai_admin", "save_settings");
    /** Client -> server: test AI connection. */
    public static final ResourceLocation TEST_AI = new ResourceLocation("ai_admin", "test_ai");
    /** Server -> client: test result. */
    public static final ResourceLocation TEST_RESULT = new ResourceLocation("ai_admin", "test_result");

    /** Register the receivers for both directions. */
    public static void init() {
        // Each receiver ignores packets seen in the wrong environment, and client-side work goes
        // through ctx.queue rather than running inside the network handler.
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, OPEN_GUI, (buf, ctx) -> {
            if (ctx.getEnvironment() == Env.CLIENT) {
                ctx.queue(() -> AiAdminClient.openGui());
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.S2C, COMMAND_RESPONSE, (buf, ctx) -> {
            if (ctx.getEnvironment() == Env.CLIENT) {
                // The string is read before queueing, while the handler still holds the buffer;
                // the 65535 limit matches the one sendResponse writes with.
                String text = buf.m_130136_(65535);
                ctx.queue(() -> AiAdminClient.onResponse(text));
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.S2C, SETTINGS_DATA, (buf, ctx) -> {
            if (ctx.getEnvironment() == Env.CLIENT) {
                // Field order and limits (256, 256, 512, 2048, then a boolean) mirror sendSettings
                // exactly, so reordering one side breaks the other. Only whether a key exists is
                // sent, never the key itself.
                String provider = buf.m_130136_(256);
                String model = buf.m_130136_(256);
                String baseUrl = buf.m_130136_(512);
                String systemPrompt = buf.m_130136_(2048);
                boolean apiKeyPresent = buf.readBoolean();
                ctx.queue(() -> AiAdminClient.onSettingsData(provider, model, baseUrl, systemPrompt, apiKeyPresent));
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.S2C, TEST_RESULT, (buf, ctx) -> {
            if (ctx.getEnvironment() == Env.CLIENT) {
                String msg = buf.m_130136_(65535);
                ctx.queue(() -> AiAdminClient.onTestResult(msg));
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, REQUEST_GUI, (buf, ctx) -> {
            if (ctx.getEnvironment() == Env.SERVER) {
                Player sender = ctx.getPlayer();
                // The pattern match drops packets whose sender is not a ServerPlayer, and a
                // request without permission is ignored with no reply.
                if (sender instanceof ServerPlayer player && PermissionHelper.hasPermission(player)) {
                    openGuiForPlayer(player);
                }
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, COMMAND_REQUEST, (buf, ctx) -> {
            if (ctx.getEnvironment() == Env.SERVER) {
                Player sender = ctx.getPlayer();
                // Permission is not checked here; handleCommandRequest does it first, before
                // reading the buffer.
                if (sender instanceof ServerPlayer player) {
                    handleCommandRequest(player, buf);
                }
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, GET_SETTINGS, (buf, ctx) -> {
            if (ctx.getEnvironment() == Env.SERVER) {
                Player sender = ctx.getPlayer();
                if (sender instanceof ServerPlayer player && PermissionHelper.hasPermission(player)) {
                    sendSettings(player);
                }
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, SAVE_SETTINGS, (buf, ctx) -> {
            if (ctx.getEnvironment() == Env.SERVER) {
                Player sender = ctx.getPlayer();
                if (sender instanceof ServerPlayer player && PermissionHelper.hasPermission(player)) {
                    handleSaveSettings(player, buf);
                }
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, TEST_AI, (buf, ctx) -> {
            if (ctx.getEnvironment() == Env.SERVER) {
                Player sender = ctx.getPlayer();
                if (sender instanceof ServerPlayer player && PermissionHelper.hasPermission(player)) {
                    handleTestAi(player);
                }
            }
        });
    }

    /** Tell {@code player}'s client to open the AI Companion GUI. */
    public static void openGuiForPlayer(ServerPlayer player) {
        // The packet carries no payload, because the id alone is enough to trigger
        // AiAdminClient.openGui.
        NetworkManager.sendToPlayer(player, OPEN_GUI, new FriendlyByteBuf(Unpooled.buffer()));
    }

    /** Ask the server to open the GUI for the local client player. */
    public static void requestGui() {
        NetworkManager.sendToServer(REQUEST_GUI, new FriendlyByteBuf(Unpooled.buffer()));
    }

    /** Send a natural-language command from the client to the server. */
    public static void sendCommandRequest(String input) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Null input is sent as an empty string, and 512 is the same limit that
        // handleCommandRequest reads with.
        buf.m_130072_(input == null ? "" : input, 512);
        NetworkManager.sendToServer(COMMAND_REQUEST, buf);
    }

    /** Request current AI settings from the server. */
    public static void requestSettings() {
        NetworkManager.sendToServer(GET_SETTINGS, new FriendlyByteBuf(Unpooled.buffer()));
    }

    /** Save AI settings to the server. */
    public static void saveSettings(String provider, String model, String baseUrl, String systemPrompt, String apiKey) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130072_(provider == null ? "" : provider, 256);
        buf.m_130072_(model == null ? "" : model, 256);
        buf.m_130072_(baseUrl == null ? "" : baseUrl, 512);
        buf.m_130072_(systemPrompt == null ? "" : systemPrompt, 2048);
        // A null or blank key reaches the server as blank, which handleSaveSettings treats as
        // keeping the stored key, so the settings screen can save without knowing the current key.
        buf.m_130072_(apiKey == null ? "" : apiKey, 512);
        NetworkManager.sendToServer(SAVE_SETTINGS, buf);
    }

    /** Test the current AI connection. */
    public static void testAi() {
        NetworkManager.sendToServer(TEST_AI, new FriendlyByteBuf(Unpooled.buffer()));
    }

    private static void handleCommandRequest(ServerPlayer player, FriendlyByteBuf buf) {
        // Returning here, without a reply, leaves an unpermitted client with no transcript entry.
        if (!PermissionHelper.hasPermission(player)) return;
        // The trimmed input feeds both the offline parser and the prompt, so surrounding spaces
        // reach neither.
        String input = buf.m_130136_(512).trim();

        AiSettings settings = AiAdminConfig.get();
        // With no usable API settings, the input goes straight to the keyword parser and the
        // executor, on the server thread as the AI replies below.
        if (!AiApiClient.isConfigured(settings)) {
            // Offline mode: drive the tools with the keyword parser.
            player.f_8924_.execute(() -> {
                List<String> lines = AiAdminExecutor.execute(player, AiAdminRequest.parse(input));
                sendResponse(player, join(lines));
            });
            return;
        }

        String prompt = buildPrompt(player, input);
        // The chat future completes off the server thread, so executing tools and sending are
        // handed back to the server's executor. chat turns a failed call into an error text, so the
        // player always gets a reply.
        AiApiClient.chat(prompt, settings).thenAccept(reply ->
                player.f_8924_.execute(() -> dispatchAiReply(player, reply)));
    }

    /**
     * Builds one text block: the operator's question, then a context section after '---' with
     * position, dimension, online players and MOTD, then the instruction telling the AI to prefix
     * actionable commands with '!', which dispatchAiReply relies on. For example, with two players
     * Alex and Sam online the block contains 'Players online (2): Alex, Sam'; the asking player is
     * included in that list.
     */
    private static String buildPrompt(ServerPlayer player, String input) {
        String name = player.m_36316_().getName();
        int online = player.f_8924_.m_6846_().m_11314_().size();
        String motd = player.f_8924_.m_129916_();
        // %.0f rounds each coordinate to a whole number, so an X of 12.6 becomes 'X=13'.
        String pos = String.format("X=%.0f, Y=%.0f, Z=%.0f", player.m_20185_(), player.m_20186_(), player.m_20189_());
        String dim = player.m_9236_().m_46472_().m_135782_().toString();

        StringBuilder others = new StringBuilder();
        for (ServerPlayer p : player.f_8924_.m_6846_().m_11314_()) {
            if (others.length() > 0) others.append(", ");
            others.append(p.m_36316_().getName());
        }

        return name + " (server operator) asks: " + input + "\n"
            + "---\n"
            + "Operator location: " + pos + " | Dimension: " + dim + "\n"
            + "Players online (" + online + "): " + (others.length() == 0 ? "(none)" : others) + "\n"
            + "Server state: MOTD: " + motd + "\n"
            + "If you are asked to perform an admin action, to teleport someone or to place blocks/build, reply with the exact command line(s) below, each prefixed with '!', one per line. Use !teleport <name> <x> <y> <z> with concrete coordinates (e.g. the operator's own position or the position of another online player) and !build <wall|floor|cube|tower|house|pyramid> [size] to create structures. Use !spawn <entity_id> [count] to spawn entities.";
    }

    /**
     * Processes the reply line by line. Blank lines are dropped, and a line starting with '!'
     * whose remainder parses to a known request is replaced by the executor's result lines. Every
     * other line is kept as written, including a '!' line that parses as unknown, which keeps its
     * '!'. For example, a reply of 'Done.' followed by '!nonsense' shows the player both lines
     * unchanged if the second parses as unknown.
     */
    private static void dispatchAiReply(ServerPlayer player, String reply) {
        StringBuilder out = new StringBuilder();
        if (reply != null) {
            // The \r?\n split accepts both Unix and Windows line endings in the reply.
            for (String raw : reply.split("\\r?\\n")) {
                String line = raw.trim();
                if (line.isEmpty()) continue;

                if (line.startsWith("!")) {
                    String cleanCmd = line.substring(1).trim();
                    AiAdminRequest req = AiAdminRequest.parse(cleanCmd);
                    if (!req.is("unknown")) {
                        for (String result : AiAdminExecutor.execute(player, req)) {
                            out.append(result).append('\n');
                        }
                        continue;
                    }
                }
                out.append(line).append('\n');
            }
        }
        // A null reply, or one made only of blank lines, gets a placeholder here, so the client
        // always receives some text.
        if (out.length() == 0) {
            out.append("(The AI gave no reply.)\n");
        }
        sendResponse(player, out.toString());
    }

    /**
     * Reads the fields in the order saveSettings writes them. AiSettings takes them in a different
     * order (provider, apiKey, baseUrl, model, systemPrompt), so the constructor call must keep
     * that argument order.
     */
    private static void handleSaveSettings(ServerPlayer player, FriendlyByteBuf buf) {
        String provider = buf.m_130136_(256);
        String model = buf.m_130136_(256);
        String baseUrl = buf.m_130136_(512);
        String systemPrompt = buf.m_130136_(2048);
        String apiKey = buf.m_130136_(512);
        AiSettings old = AiAdminConfig.get();
        // A blank key means the client did not change it, so the stored key is kept; for example,
        // editing only the model leaves the saved key intact.
        if (apiKey == null || apiKey.isBlank()) {
            apiKey = old.apiKey();
        }
        AiAdminConfig.save(new AiSettings(provider, apiKey, baseUrl, model, systemPrompt));
        AiAdminMod.LOGGER.info("[{}] AI settings updated by {}", AiAdminMod.MOD_ID, player.m_36316_().getName());
        // Sending the saved settings back refreshes the client's view, including the key-present
        // flag.
        sendSettings(player);
    }

    private static void handleTestAi(ServerPlayer player) {
        AiSettings settings = AiAdminConfig.get();
        // Without usable settings the result is sent at once without contacting the API; otherwise
        // the test future's reply is sent only after returning to the server executor.
        if (!AiApiClient.isConfigured(settings)) {
            sendTestResult(player, "No API key configured yet - open AI Settings and enter your key.");
            return;
        }
        AiApiClient.test(settings).thenAccept(reply ->
                player.f_8924_.execute(() -> sendTestResult(player, reply)));
    }

    private static void sendSettings(ServerPlayer player) {
        AiSettings s = AiAdminConfig.get();
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Null fields become empty strings before writing, and the limits must match the
        // SETTINGS_DATA reader in init.
        buf.m_130072_(s.provider() == null ? "" : s.provider(), 256);
        buf.m_130072_(s.model() == null ? "" : s.model(), 256);
        buf.m_130072_(s.baseUrl() == null ? "" : s.baseUrl(), 512);
        buf.m_130072_(s.systemPrompt() == null ? "" : s.systemPrompt(), 2048);
        buf.writeBoolean(s.hasApiKey());
        NetworkManager.sendToPlayer(player, SETTINGS_DATA, buf);
    }

    /**
     * Each line gets a trailing newline, so the lines a and b become "a\nb\n", and an empty list
     * becomes an empty string.
     */
    private static String join(List<String> lines) {
        StringBuilder sb = new StringBuilder();
        for (String l : lines) sb.append(l).append('\n');
        return sb.toString();
    }

    /** Send plain response text back to {@code player}'s client. */
    public static void sendResponse(ServerPlayer player, String message) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // The 65535 limit matches the COMMAND_RESPONSE reader's limit in init.
        buf.m_130072_(message, 65535);
        NetworkManager.sendToPlayer(player, COMMAND_RESPONSE, buf);
    }

    /** Send an AI connection test result back to {@code player}'s client. */
    public static void sendTestResult(ServerPlayer player, String message) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Uses the same 65535 limit as the TEST_RESULT reader in init.
        buf.m_130072_(message, 65535);
        NetworkManager.sendToPlayer(player, TEST_RESULT, buf);
    }

    private AiAdminNetwork() {}
}

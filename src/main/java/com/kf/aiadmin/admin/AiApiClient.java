/*
 * Builds one JSON POST in either the generateContent format or the chat-completions format, sends
 * it through a shared client and reduces the answer to plain text. Errors while building the
 * request, in transport, from a non-2xx status or from an unparseable body all come back as text
 * of the form "(AI request failed: ...)", so the returned future completes with a string in those
 * cases too. test reuses chat and tells an error from a reply by its leading parenthesis.
 */
package com.kf.aiadmin.admin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Sends a prompt with the system prompt to the configured provider. The future always completes
 * with text: a failure becomes a line in parentheses, which the GUI shows as an error.
 */
public final class AiApiClient {

    private static final Gson GSON = new Gson();
    /**
     * Shared by all calls; the 10-second limit covers connecting only, while the 60-second limit
     * on the whole request is set per request.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(10))
            .build();

    public static boolean isConfigured(AiSettings settings) {
        return settings.hasApiKey();
    }

    public static CompletableFuture<String> chat(String prompt, AiSettings settings) {
        try {
            return HTTP.sendAsync(request(prompt, settings), HttpResponse.BodyHandlers.ofString())
                    .thenApply(response -> replyText(settings.providerEnum(), response))
                    .exceptionally(e -> failure(e.getCause() == null ? e : e.getCause()));
        } catch (RuntimeException e) {
            // Errors thrown while building the request, such as URI.create rejecting a malformed
            // Base URL, become an already-completed failure text.
            return CompletableFuture.completedFuture(failure(e));
        }
    }

    private static String failure(Throwable e) {
        // Falls back to toString when there is no message, so the text still names the exception
        // class.
        return "(AI request failed: " + (e.getMessage() == null ? e.toString() : e.getMessage()) + ")";
    }

    /** One short chat; names the provider and model with the reply, or gives the error text. */
    public static CompletableFuture<String> test(AiSettings settings) {
        // Any reply starting with "(" is returned unchanged, whether or not it came from a
        // failure.
        return chat("Reply with a short greeting to confirm the connection works.", settings).thenApply(reply ->
                reply.startsWith("(") ? reply
                        : "OK - " + settings.providerEnum().displayName() + " (" + settings.model() + ") answered: " + reply);
    }

    private static HttpRequest request(String prompt, AiSettings settings) {
        // Paths are appended straight to this value, so it is used with no trailing slash added or
        // removed.
        String base = settings.baseUrl();
        HttpRequest.Builder builder;
        Object body;
        // Gemini takes the key in x-goog-api-key and the system prompt as systemInstruction; every
        // other provider gets the chat-completions path, a Bearer token and the system prompt as
        // the first message.
        if (settings.providerEnum() == AiProvider.GEMINI) {
            builder = HttpRequest.newBuilder(URI.create(base + "/models/" + settings.model() + ":generateContent"))
                    .header("x-goog-api-key", settings.apiKey());
            body = Map.of(
                    "systemInstruction", Map.of("parts", List.of(Map.of("text", settings.systemPrompt()))),
                    "contents", List.of(Map.of("role", "user", "parts", List.of(Map.of("text", prompt)))));
        } else {
            builder = HttpRequest.newBuilder(URI.create(base + "/chat/completions"))
                    .header("Authorization", "Bearer " + settings.apiKey());
            body = Map.of("model", settings.model(), "messages", List.of(
                    Map.of("role", "system", "content", settings.systemPrompt()),
                    Map.of("role", "user", "content", prompt)));
        }
        return builder.timeout(Duration.ofSeconds(60))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(body)))
                .build();
    }

    private static String replyText(AiProvider provider, HttpResponse<String> response) {
        try {
            // Parsed before the status check so an error body can supply error.message; a non-JSON
            // body of any status ends in the catch below as "unreadable answer".
            JsonObject json = JsonParser.parseString(response.body()).getAsJsonObject();
            if (response.statusCode() < 200 || response.statusCode() >= 300) {
                // Without error.message the raw body is shown in the failure text.
                JsonElement message = json.has("error") ? json.getAsJsonObject("error").get("message") : null;
                return "(AI request failed: HTTP " + response.statusCode() + ": "
                        + (message == null ? response.body() : message.getAsString()) + ")";
            }
            if (provider == AiProvider.GEMINI) {
                StringBuilder text = new StringBuilder();
                JsonArray parts = json.getAsJsonArray("candidates").get(0).getAsJsonObject()
                        .getAsJsonObject("content").getAsJsonArray("parts");
                // The texts of every part of the first candidate are joined with nothing between
                // them.
                for (JsonElement part : parts) {
                    text.append(part.getAsJsonObject().get("text").getAsString());
                }
                return text.toString();
            }
            // Only the first choice is read.
            return json.getAsJsonArray("choices").get(0).getAsJsonObject()
                    .getAsJsonObject("message").get("content").getAsString();
        } catch (RuntimeException e) {
            // A missing field or an element of the wrong JSON type ends here, with the status code
            // kept.
            return "(AI request failed: HTTP " + response.statusCode() + ": unreadable answer)";
        }
    }

    private AiApiClient() {
    }
}

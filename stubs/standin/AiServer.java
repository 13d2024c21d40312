// Stand-in for the AI providers' servers (Google Gemini and OpenAI chat completions), not a real
// model: it answers both request formats on 127.0.0.1, refuses a wrong key, and computes each reply
// from the request. Start: mvn -q compile exec:java -Dexec.mainClass=standin.AiServer -Dexec.args="<port> <api-key>"
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AiServer {

    private static final Gson GSON = new Gson();
    private static final Pattern COMMAND = Pattern.compile("!([a-z]+)");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("AI stand-in listening on http://127.0.0.1:" + server.getAddress().getPort()
                + " (Base URL for either provider)");
    }

    public static HttpServer start(int port, String apiKey) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, apiKey));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, String apiKey) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean gemini = path.contains("/models/") && path.endsWith(":generateContent");
        if (!gemini && !path.endsWith("/chat/completions")) {
            send(exchange, 404, error("Unknown path " + path));
            return;
        }
        // Only the x-goog-api-key header is read, so a key passed as the key query parameter,
        // which the real Gemini API also accepts, is refused here with 401.
        String key = gemini ? exchange.getRequestHeaders().getFirst("x-goog-api-key")
                : String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", "");
        if (!apiKey.equals(key)) {
            send(exchange, 401, error(gemini ? "API key not valid. Please pass a valid API key."
                    : "Incorrect API key provided."));
            return;
        }
        JsonObject request = JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (gemini) {
            String system = request.getAsJsonObject("systemInstruction").getAsJsonArray("parts")
                    .get(0).getAsJsonObject().get("text").getAsString();
            JsonArray contents = request.getAsJsonArray("contents");
            String prompt = contents.get(contents.size() - 1).getAsJsonObject().getAsJsonArray("parts")
                    .get(0).getAsJsonObject().get("text").getAsString();
            // The reply carries only the content, without the finishReason and usageMetadata that
            // the real Gemini API also returns.
            send(exchange, 200, Map.of("candidates", List.of(Map.of("content",
                    Map.of("role", "model", "parts", List.of(Map.of("text", reply(system, prompt))))))));
        } else {
            String system = "";
            String prompt = "";
            for (JsonElement message : request.getAsJsonArray("messages")) {
                String content = message.getAsJsonObject().get("content").getAsString();
                if ("system".equals(message.getAsJsonObject().get("role").getAsString())) {
                    system = content;
                } else {
                    prompt = content;
                }
            }
            // Unlike the real chat completions reply, this one has no id, model, finish_reason or
            // usage fields.
            send(exchange, 200, Map.of("choices", List.of(Map.of("index", 0,
                    "message", Map.of("role", "assistant", "content", reply(system, prompt))))));
        }
    }

    /**
     * The operator's request is the text after "asks: " on the prompt's first line (or that whole
     * line). When it starts with a word that the system prompt names as a ! command, the reply
     * runs it; otherwise it quotes the request.
     */
    static String reply(String system, String prompt) {
        String first = prompt.split("\n", 2)[0];
        int asks = first.indexOf("asks: ");
        String request = (asks < 0 ? first : first.substring(asks + "asks: ".length())).trim();
        Set<String> commands = new HashSet<>();
        for (Matcher m = COMMAND.matcher(system); m.find(); ) {
            commands.add(m.group(1));
        }
        String word = request.split("\\s+")[0].toLowerCase(Locale.ROOT);
        if (commands.contains(word)) {
            return "Sure, running " + word + " for you.\n!" + request;
        }
        return "You said \"" + request + "\". That is no admin command I know, so here is my answer as text.";
    }

    private static Map<String, Object> error(String message) {
        // Real provider errors also carry a code and a status or type field, but here only the
        // message is set.
        return Map.of("error", Map.of("message", message));
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private AiServer() {
    }
}

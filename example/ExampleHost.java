/*
 * Builds a client, an integrated server and one overworld, runs every command-registration
 * listener present after the mod entry point is constructed against the server's dispatcher, and
 * joins one server player per name. Each input line then goes through handle: slash lines go to
 * the dispatcher, the words key, click, type, scroll and wait drive the client, and any other line
 * is typed into the open screen followed by Enter. Client and server hand their work to one shared
 * task queue, which this thread drains after every line. show prints only chat and screen text
 * that changed since it was last printed.
 */
package example;

import com.kf.aiadmin.forge.AiAdminForge;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * The example host: does the host's part on the stand-ins in stubs/. It creates the game and the
 * integrated server, loads the mod through its Forge entry point, joins the players and feeds the
 * local player's typed lines to the game, printing the open screen, chat and command errors.
 *
 * <p>Arguments: player names (default Steve Alex; the first is the local player), {@code --level N}
 * (the local player's permission level, default 4; the others join at 0) and {@code --dir PATH}
 * (the game directory, default run).
 */
public final class ExampleHost {

    /**
     * Key codes handed to the key-mapping registry and to the screen's key handler; they follow
     * GLFW numbering for K and Enter.
     */
    private static final int KEY_K = 75;
    private static final int KEY_ENTER = 257;

    public final Minecraft minecraft;
    public final MinecraftServer server;
    public final ServerLevel overworld;
    /**
     * Both the client and the server are built with tasks::add, so their work runs on the thread
     * calling handle or run, one task at a time, never concurrently with a line.
     */
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    /**
     * Insertion order matters: localPlayer returns the first key, which is the player made from
     * the first name. Each value counts the chat lines already printed for that player.
     */
    private final Map<ServerPlayer, Integer> chatShown = new LinkedHashMap<>();
    private final PrintStream out;
    /**
     * The last screen text printed; "" stands for no screen, so a closing screen prints nothing
     * and later reopening the same screen prints it again.
     */
    private String screenShown = "";

    public ExampleHost(Path gameDir, List<String> names, int level, PrintStream out) {
        this.out = out;
        minecraft = new Minecraft(gameDir.toFile(), tasks::add);
        server = new MinecraftServer(tasks::add, "A Minecraft Server");
        overworld = new ServerLevel(Level.f_46428_,
                new ResourceKey<>(new ResourceLocation("minecraft", "plains")), new BlockPos(0, 64, 0));
        // The level is stored under the same key it was built with, so lookups of that key through
        // server.levels find this overworld.
        server.levels.put(Level.f_46428_, overworld);
        minecraft.singleplayerServer = server;

        // Constructed before the loop below, which only sees the listeners registered by the time
        // it runs.
        new AiAdminForge();
        CommandBuildContext registries = new CommandBuildContext() { };
        for (CommandRegistrationEvent listener : CommandRegistrationEvent.EVENT.listeners()) {
            listener.register(server.dispatcher, registries, Commands.CommandSelection.INTEGRATED);
        }

        for (int i = 0; i < names.size(); i++) {
            // Only the first name gets the requested level: with "Steve Alex --level 4", Steve
            // joins at 4 and Alex at 0.
            ServerPlayer player = new ServerPlayer(server, overworld, new GameProfile(names.get(i)), i == 0 ? level : 0);
            // The first coordinate grows by 3 per player: 5 for the first, 8 for the second.
            player.m_7678_(5 + 3 * i, 64, 5, 0.0F, 0.0F);
            server.m_6846_().m_11314_().add(player);
            chatShown.put(player, 0);
        }
        // The client player shares only the first name; commands sent by handle run as the server
        // player returned by localPlayer.
        minecraft.f_91074_ = new LocalPlayer(new GameProfile(names.get(0)));
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        List<String> names = new ArrayList<>();
        int level = 4;
        Path dir = Path.of("run");
        // --level and --dir consume the argument after them; every other argument is a player
        // name, kept in order.
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--level" -> level = Integer.parseInt(args[++i]);
                case "--dir" -> dir = Path.of(args[++i]);
                default -> names.add(args[i]);
            }
        }
        // With no names given, Steve and Alex are used, so the constructor's names.get(0) always
        // has a name.
        ExampleHost host = new ExampleHost(dir, names.isEmpty() ? List.of("Steve", "Alex") : names, level, System.out);
        host.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Runs each line, then keeps running tasks until none has come for 2 seconds. */
    public void run(BufferedReader in) throws IOException, InterruptedException {
        // Each line, including the draining of its queued tasks, finishes before the next line is
        // read.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            handle(line);
        }
        // After input ends, tasks that still arrive are run as they come; the loop stops once the
        // queue stays empty for 2 seconds.
        for (Runnable task = tasks.poll(2, TimeUnit.SECONDS); task != null; task = tasks.poll(2, TimeUnit.SECONDS)) {
            runTask(task);
        }
    }

    /**
     * The screen is read once at the start, so click, type and scroll act on the screen open when
     * the line arrived, even if a command opens another one. Every branch ends in the same drain
     * and show.
     */
    public void handle(String line) throws InterruptedException {
        out.println("> " + line);
        Screen screen = minecraft.screen;
        // The limit of 2 keeps the rest whole: "type API Key abc" gives "type" and rest "API Key
        // abc".
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        // Tested on the untrimmed line, so a line with a space before the slash is not a command.
        if (line.startsWith("/")) {
            try {
                // Runs the line minus its slash as the first server player; a syntax error is
                // printed instead of leaving handle.
                server.dispatcher.execute(line.substring(1), new CommandSourceStack(localPlayer()));
            } catch (CommandSyntaxException e) {
                out.println("[command error] " + e.getMessage());
            }
        } else if (line.equals("key")) {
            KeyMappingRegistry.press(KEY_K);
            // After the press, every client post-tick listener runs once with the client, so the
            // press is handled within this line.
            ClientTickEvent.CLIENT_POST.listeners().forEach(listener -> listener.tick(minecraft));
        } else if (words[0].equals("click") && screen != null) {
            // The first button whose label starts with rest: "click AI" picks whichever of "AI
            // Settings" or "AI ..." comes first. With no match the line does nothing.
            Button button = (Button) widget(screen, w -> w instanceof Button && w.m_6035_().getString().startsWith(rest));
            if (button != null) {
                button.m_5691_();
            }
        } else if (words[0].equals("type") && screen != null) {
            // The label must be a whole-word prefix of rest: for "API Key bad-key", rest + " "
            // starts with "API Key ", so the box labelled "API Key" matches.
            EditBox box = (EditBox) widget(screen, w -> w instanceof EditBox
                    && (rest + " ").startsWith(w.m_6035_().getString() + " "));
            if (box != null) {
                // Drops the label and the space after it: "API Key" is 7 characters, so
                // substring(8) of "API Key bad-key" is "bad-key". Math.min keeps the index in
                // range when rest is exactly the label, giving "".
                box.m_94144_(rest.substring(Math.min(rest.length(), box.m_6035_().getString().length() + 1)));
            }
        } else if (words[0].equals("scroll") && screen != null) {
            // The amount is parsed from rest as a double; a non-number throws
            // NumberFormatException out of handle.
            screen.m_6050_(screen.f_96543_ / 2.0, screen.f_96544_ / 2.0, Double.parseDouble(rest));
        } else if (words[0].equals("wait")) {
            // "wait 1.5" sets a deadline 1500 ms away. "wait 0" runs nothing in this loop; the
            // drain below still runs the tasks already queued.
            long end = System.currentTimeMillis() + (long) (Double.parseDouble(rest) * 1000);
            for (long left = end - System.currentTimeMillis(); left > 0; left = end - System.currentTimeMillis()) {
                // Blocks at most the time left; a null on timeout just lets the loop recompute
                // left and end.
                Runnable task = tasks.poll(left, TimeUnit.MILLISECONDS);
                if (task != null) {
                    runTask(task);
                }
            }
        } else if (screen != null) {
            // Any other line is appended to the text of the first edit box passing this test, then
            // Enter goes to the screen. With no screen or no such box the line is dropped.
            EditBox box = (EditBox) widget(screen, w -> w instanceof EditBox && w.m_93696_());
            if (box != null) {
                box.m_94144_(box.m_94155_() + line);
                screen.m_7933_(KEY_ENTER, 0, 0);
            }
        }
        // Non-blocking: runs only what is queued, including tasks that those tasks add, and stops
        // at the first empty poll.
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            runTask(task);
        }
        show();
    }

    private ServerPlayer localPlayer() {
        // The first map entry, the player made from the first name; an empty map would throw
        // NoSuchElementException.
        return chatShown.keySet().iterator().next();
    }

    private static AbstractWidget widget(Screen screen, Predicate<AbstractWidget> test) {
        // The first match in the screen's widget order, or null, which every caller checks before
        // casting use.
        return screen.widgets().stream().filter(test).findFirst().orElse(null);
    }

    private void runTask(Runnable task) {
        // Printing after each task shows chat and screen changes as they happen, not only once a
        // line ends.
        task.run();
        show();
    }

    /** Prints new chat lines, and the open screen when it changed since it was last printed. */
    private void show() {
        // Each stored count marks chat already printed: with a count of 2 and 3 messages, only
        // message 2 prints and 3 is stored.
        chatShown.replaceAll((player, shown) -> {
            for (String message : player.chat.subList(shown, player.chat.size())) {
                out.println("[chat to " + player.m_36316_().getName() + "] " + message);
            }
            return player.chat.size();
        });
        Screen screen = minecraft.screen;
        String text = "";
        if (screen != null) {
            // A fresh graphics object per call, so drawn holds only this frame's text.
            GuiGraphics graphics = new GuiGraphics(minecraft.m_91097_());
            screen.m_88315_(graphics, 0, 0, 0.0F);
            StringBuilder sb = new StringBuilder("+-- screen: " + screen.m_96636_().getString() + "\n");
            // Sorted by y, then x, so text prints top to bottom and left to right whatever the
            // draw order; the tests match these "| " rows.
            graphics.drawn.stream()
                    .sorted(Comparator.comparingInt(GuiGraphics.Drawn::y).thenComparingInt(GuiGraphics.Drawn::x))
                    .forEach(drawn -> sb.append("| ").append(drawn.text()).append('\n'));
            text = sb.append("+--\n").toString();
        }
        // An unchanged screen is not printed again.
        if (!text.equals(screenShown)) {
            screenShown = text;
            out.print(text);
        }
    }
}

package example;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.server.level.ServerPlayer;

/** The example host on a temporary game directory, fed lines as a user types them. */
final class TestHost {

    final ExampleHost host;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private int read;

    /**
     * Level is the permission level that Steve and Alex get.
     */
    TestHost(Path dir, int level) {
        host = new ExampleHost(dir, List.of("Steve", "Alex"), level, new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    TestHost(Path dir) {
        // Level 4 makes the players operators.
        this(dir, 4);
    }

    /** Feeds the lines; returns what the host printed for them. */
    String run(String... lines) throws InterruptedException {
        for (String line : lines) {
            host.handle(line);
        }
        // The buffer keeps everything ever printed; read marks how much earlier calls returned, so
        // each call returns only new output.
        String all = printed.toString(StandardCharsets.UTF_8);
        String added = all.substring(read);
        read = all.length();
        return added;
    }

    ServerPlayer player(String name) {
        return host.server.m_6846_().m_11255_(name);
    }

    /** The value of the open screen's edit box with that name. */
    String box(String name) {
        // Fails the test if no edit box on the screen has that label.
        return host.minecraft.screen.widgets().stream()
                .filter(w -> w instanceof EditBox && w.m_6035_().getString().equals(name))
                .map(w -> ((EditBox) w).m_94155_()).findFirst().orElseThrow();
    }
}

package com.kf.aiadmin.client.gui;

import com.kf.aiadmin.client.AiAdminClient;
import com.kf.aiadmin.client.AiAdminClientTools;
import com.kf.aiadmin.network.AiAdminNetwork;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * In-game AI admin panel: a quick-action row that fills in command templates, a scrollable
 * conversation log (scroll wheel over the log reads older messages), and a command input with
 * Execute/Clear/AI Settings buttons.
 *
 * <p>Responses are appended through {@link #onResponse}. A typed command is sent to the server with
 * {@code sendCommandRequest}, except pack/shader commands, which are handled on the client. Enter in
 * the focused input box executes the command.
 */
public class AiAdminScreen extends Screen {

    private static final int PANEL_W = 480;
    private static final int PANEL_H = 300;

    private final List<String> logLines = new ArrayList<>();
    /** Scroll offset in lines; clamped at render time against the real line count and visible lines. */
    private int scroll = 0;

    private EditBox inputBox;
    private int panelX;
    private int panelY;

    public AiAdminScreen() {
        super(Component.m_237113_("AI Admin Companion"));
    }

    @Override
    protected void m_7856_() {
        panelX = this.f_96543_ / 2 - PANEL_W / 2;
        panelY = this.f_96544_ / 2 - PANEL_H / 2;

        AiAdminAvatarTexture.ensureLoaded();
        // Falls back to "Player" when there is no local player, so the templates below always have
        // a name.
        String me = this.f_96541_.f_91074_ != null
                ? this.f_96541_.f_91074_.m_36316_().getName() : "Player";

        int x0 = panelX;
        int y0 = panelY;

        // Quick-action row.
        m_142416_(quick(x0 + 8, y0 + 56, 108, 18, "Give Item",
                "give " + me + " minecraft:diamond 64"));
        m_142416_(quick(x0 + 124, y0 + 56, 108, 18, "Game Mode",
                "gamemode " + me + " creative"));
        m_142416_(quick(x0 + 240, y0 + 56, 108, 18, "Teleport",
                "teleport " + me + " 0 80 0"));
        m_142416_(quick(x0 + 356, y0 + 56, 108, 18, "Kick",
                "kick " + me + " reason"));
        m_142416_(quick(x0 + 8, y0 + 80, 108, 18, "Biome Info", "biome"));
        m_142416_(quick(x0 + 124, y0 + 80, 108, 18, "Mod List", "modlist"));
        m_142416_(quick(x0 + 240, y0 + 80, 108, 18, "Help", "help"));

        // Input + action buttons.
        inputBox = new EditBox(this.f_96547_, x0 + 8, y0 + 242, 380, 18, Component.m_237113_("Command"));
        inputBox.m_94199_(256);
        inputBox.m_94144_("");
        inputBox.m_93692_(true);
        m_142416_(inputBox);

        m_142416_(Button.m_253074_(Component.m_237113_("Execute"), b -> execute())
                .m_252987_(x0 + 396, y0 + 240, 76, 22).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Clear"), b -> clearLog())
                .m_252987_(x0 + 8, y0 + 268, 60, 18).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("AI Settings"), b -> AiAdminClient.openSettings())
                .m_252987_(x0 + 360, y0 + 268, 112, 18).m_253136_());

        // The log survives re-init, for example on window resize, so the greeting is added only
        // while the log is empty.
        if (this.logLines.isEmpty()) {
            append("Hello! I am the AI Admin Companion, your server management assistant.");
            append("Type a command below, e.g. give " + me + " minecraft:diamond 64, or press a quick button.");
            append("Type 'help' to list everything I can do.");
        }
    }

    private Button quick(int x, int y, int w, int h, String label, String template) {
        return Button.m_253074_(Component.m_237113_(label), b -> {
            inputBox.m_94144_(template);
            inputBox.m_93692_(true);
        }).m_252987_(x, y, w, h).m_253136_();
    }

    private void execute() {
        String text = inputBox.m_94155_();
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        appendPlayer(text);
        inputBox.m_94144_("");
        // Resource-pack / shader tools run client-side.
        String lower = text.trim().toLowerCase(Locale.ROOT);
        // A bare "pack" must be followed by a space or tab or stand alone, so words like "packet"
        // still go to the server. "resourcepack" and "shader" match as plain prefixes.
        if (lower.startsWith("pack ") || lower.startsWith("pack\t") || lower.equals("pack")
                || lower.startsWith("resourcepack") || lower.startsWith("shader")) {
            // "shader" is tested first. "resourcepack" never starts with "pack", so the order of
            // the last two does not matter.
            String prefix = lower.startsWith("shader") ? "shader"
                    : lower.startsWith("resourcepack") ? "resourcepack" : "pack";
            // The prefix is cut from the trimmed original text, not the lowercased copy, so
            // argument case is kept. For "Pack Foo.zip" the argument is "Foo.zip".
            String argText = text.trim().substring(prefix.length()).trim();
            // The result callback is queued through Minecraft.execute so the log is changed on the
            // client thread.
            AiAdminClientTools.handle(prefix, argText,
                    result -> Minecraft.m_91087_().execute(() -> onResponse(result)));
            return;
        }
        // Everything that is not a pack or shader command goes to the server unchanged, including
        // untrimmed text.
        AiAdminNetwork.sendCommandRequest(text);
    }

    private void clearLog() {
        logLines.clear();
        scroll = 0;
        append("Log cleared.");
    }

    /** Appends each non-blank line of a response to the conversation log. */
    public void onResponse(String message) {
        if (message == null) return;
        // Each non-blank line becomes its own log entry, and blank lines are dropped.
        for (String line : message.split("\n")) {
            if (line != null && !line.trim().isEmpty()) {
                append(line);
            }
        }
    }

    private void append(String line) {
        this.logLines.add(line);
        // Jump to the newest content; render() clamps this against the real scroll range.
        this.scroll = Integer.MAX_VALUE;
    }

    private void appendPlayer(String line) {
        this.logLines.add("> " + line);
        this.scroll = Integer.MAX_VALUE;
    }

    private List<String> wrapped(String line) {
        List<String> out = new ArrayList<>();
        if (line == null || line.isEmpty()) {
            out.add("");
            return out;
        }
        StringBuilder current = new StringBuilder();
        // Splitting on single spaces turns runs of spaces into empty words. A single word wider
        // than the area is never broken and goes on its own line.
        for (String word : line.split(" ")) {
            String candidate = current.length() == 0 ? word : current + " " + word;
            // A line is only flushed when it already has text, so one overlong word never produces
            // an empty line before it. renderLog draws 4 pixels in and clips 2 before the right edge.
            if (this.f_96547_.m_92895_(candidate) > logAreaW() - 6 && current.length() > 0) {
                out.add(current.toString());
                current.setLength(0);
            }
            if (current.length() > 0) {
                current.append(' ');
            }
            current.append(word);
        }
        if (current.length() > 0) {
            out.add(current.toString());
        }
        return out;
    }

    /** Left edge of the conversation area. */
    private int logAreaX() { return panelX + 8; }
    /** Top edge of the conversation area. */
    private int logAreaY() { return panelY + 106; }
    private int logAreaW() { return PANEL_W - 16; }
    private int logAreaH() { return 128; }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x0 = panelX;
        int y0 = panelY;

        // Frame + panel background, under the widgets.
        guiGraphics.m_280509_(x0 - 1, y0 - 1, x0 + PANEL_W + 1, y0 + PANEL_H + 1, 0xFF202020);
        guiGraphics.m_280509_(x0, y0, x0 + PANEL_W, y0 + PANEL_H, 0xF0111122);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // Avatar header: image + title.
        RenderSystem.setShaderTexture(0, AiAdminAvatarTexture.AVATAR);
        guiGraphics.m_280411_(AiAdminAvatarTexture.AVATAR, x0 + 8, y0 + 8, 40, 40, 0.0F, 0.0F, 40, 40, 64, 64);
        guiGraphics.m_280488_(this.f_96547_, "AI Admin Companion", x0 + 56, y0 + 12, 0xFFFFFFFF);
        guiGraphics.m_280488_(this.f_96547_, "Server Management Assistant - by Example_Dev", x0 + 56, y0 + 28, 0xFFAAAAAA);

        renderLog(guiGraphics);
    }

    /** Draws the scrollable conversation log inside its own clipped region, wrapping long lines. */
    private void renderLog(GuiGraphics guiGraphics) {
        int x = logAreaX();
        int y = logAreaY();
        int w = logAreaW();
        int h = logAreaH();

        guiGraphics.m_280509_(x, y, x + w, y + h, 0x90000000);

        // Flatten to wrapped display lines.
        List<String> flat = new ArrayList<>();
        for (String line : this.logLines) {
            flat.addAll(wrapped(line));
        }

        // Whole lines that fit the area. With h = 128 and a line height of 9, that gives 14.
        int visible = h / this.f_96547_.f_92710_;
        // Highest useful offset. With 20 wrapped lines and 14 visible, max is 6. With fewer lines
        // than fit, it is 0.
        int max = Math.max(0, flat.size() - visible);
        // Brings both the MAX_VALUE jump and over-scrolling from the wheel back into 0..max.
        this.scroll = Math.max(0, Math.min(this.scroll, max));

        // Clips drawing to the log box minus a 2-pixel margin. The matching disable after the loop
        // must always run, or later drawing stays clipped.
        guiGraphics.m_280588_(x + 2, y + 2, x + w - 2, y + h - 2);
        int lineY = y + 4;
        // Stops at the bottom of the area even when more lines follow.
        for (int i = this.scroll; i < flat.size() && lineY < y + h; i++, lineY += this.f_96547_.f_92710_) {
            String line = flat.get(i);
            int color = 0xE0FFFFFF;
            // The colours depend on the "> " prefix set by appendPlayer and on server lines that
            // begin with " - ".
            if (line.startsWith("> ")) {
                color = 0xFF55FF55; // player input
            } else if (line.startsWith(" - ")) {
                color = 0xFFAAAAAA; // command list item
            }
            guiGraphics.m_280488_(this.f_96547_, line, x + 4, lineY, color);
        }
        guiGraphics.m_280618_();
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double amount) {
        // Scroll wheel over the log moves through the conversation.
        if (mouseX >= logAreaX() && mouseX <= logAreaX() + logAreaW()
                && mouseY >= logAreaY() && mouseY <= logAreaY() + logAreaH()) {
            // Each wheel notch moves two lines, and scrolling up (positive amount) moves to older
            // lines. Only the lower bound is enforced here; renderLog clamps the upper bound.
            this.scroll -= (int) Math.round(amount) * 2;
            this.scroll = Math.max(0, this.scroll);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, amount);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter (257) in the focused input box executes the command; other keys flow on as usual.
        if (this.inputBox != null && this.inputBox.m_93696_() && keyCode == 257) {
            execute();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

}

// Stand-in for the host (Minecraft), not the real class: draws nothing, keeps the strings and images
// drawn with their positions, so the host can print the screen as text; a mostly opaque fill covers
// what was drawn under it before.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {

    /** Host: one string or image drawn at x, y. */
    public record Drawn(int x, int y, String text) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final TextureManager textures;

    public GuiGraphics(TextureManager textures) {
        this.textures = textures;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        if (color >>> 24 >= 0xC0) {
            drawn.removeIf(d -> d.x() >= x1 && d.x() < x2 && d.y() >= y1 && d.y() < y2);
        }
    }

    /** drawString */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        drawn.add(new Drawn(x, y, text));
        return x + font.m_92895_(text);
    }

    /** blit */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        drawn.add(new Drawn(x, y, "[image " + texture + (textures.isRegistered(texture) ? "" : " (missing)") + "]"));
    }

    /** enableScissor */
    public void m_280588_(int x1, int y1, int x2, int y2) {
    }

    /** disableScissor */
    public void m_280618_() {
    }
}

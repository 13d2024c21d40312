// Stand-in for the host (Minecraft), not the real class: renders its value, or the suggestion when
// empty.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {

    private final Font font;
    private int maxLength = 32;
    private String value = "";
    private String suggestion;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, message);
        this.font = font;
    }

    /** setMaxLength */
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        m_94144_(value);
    }

    /** setValue: cut to the max length */
    public void m_94144_(String text) {
        // Unlike Minecraft, this stub runs no filter and notifies no responder.
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** setSuggestion */
    public void m_94167_(String suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        String shown = value.isEmpty() && suggestion != null ? suggestion : value;
        if (!shown.isEmpty()) {
            graphics.m_280488_(font, shown, x, y, 0xFFFFFFFF);
        }
    }
}

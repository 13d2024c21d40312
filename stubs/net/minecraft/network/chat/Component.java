// Stand-in for the host (Minecraft), not the real class: a translatable text shows its key.
package net.minecraft.network.chat;

public class Component {

    private final String text;

    private Component(String text) {
        this.text = text;
    }

    /** literal */
    public static Component m_237113_(String text) {
        return new Component(text);
    }

    /** translatable */
    public static Component m_237115_(String key) {
        // Keeps the key; Minecraft shows the translation.
        return new Component(key);
    }

    public String getString() {
        return text;
    }
}

// Stand-in for the host (Minecraft), not the real class: each press is one click.
package net.minecraft.client;

public class KeyMapping {

    private final int key;
    private int clicks;

    public KeyMapping(String name, int key, String category) {
        // Name and category are ignored here.
        this.key = key;
    }

    /** consumeClick */
    public boolean m_90859_() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    /** Host: a press of the key with this GLFW code. */
    public void press(int keyCode) {
        if (keyCode == key) {
            clicks++;
        }
    }
}

// Stand-in for the host (Minecraft), not the real class.
package net.minecraft.world.item;

public class Item {

    private final int maxStackSize;

    public Item(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    /** getMaxStackSize */
    public int m_41459_() {
        return maxStackSize;
    }
}

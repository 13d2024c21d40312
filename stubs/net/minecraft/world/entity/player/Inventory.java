// Stand-in for the host (Minecraft), not the real class: 36 slots, null when empty.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {

    public final ItemStack[] items = new ItemStack[36];

    /** add: fills matching stacks, then empty slots; what does not fit stays in the stack. */
    public boolean m_36054_(ItemStack stack) {
        // An empty stack gives true here; Minecraft's add returns false for it.
        int max = stack.item.m_41459_();
        for (ItemStack slot : items) {
            if (slot != null && slot.item == stack.item && slot.enchantments.equals(stack.enchantments)) {
                int moved = Math.min(max - slot.count, stack.count);
                slot.count += moved;
                stack.count -= moved;
            }
        }
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            if (items[i] == null) {
                items[i] = new ItemStack(stack.item, Math.min(max, stack.count));
                items[i].enchantments.putAll(stack.enchantments);
                stack.count -= items[i].count;
            }
        }
        return stack.m_41619_();
    }
}
